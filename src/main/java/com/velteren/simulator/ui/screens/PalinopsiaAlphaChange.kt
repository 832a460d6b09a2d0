/*
 * Callback that stores each received float into the shared palinopsia alpha state for its
 * observers.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

internal class PalinopsiaAlphaChange(
    private val palinopsiaAlpha: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(v: Float) {
        palinopsiaAlpha.floatValue = v
    }
}
