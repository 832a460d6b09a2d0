/*
 * Callback that stores each received float into the shared palinopsia circle state for its
 * observers.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

internal class PalinopsiaCircleChange(
    private val palinopsiaCircle: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(v: Float) {
        palinopsiaCircle.floatValue = v
    }
}
