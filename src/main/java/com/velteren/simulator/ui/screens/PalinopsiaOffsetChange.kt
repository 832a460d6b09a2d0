/*
 * Callback that stores each received float into the shared palinopsia offset state for its
 * observers.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

internal class PalinopsiaOffsetChange(
    private val palinopsiaOffset: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(v: Float) {
        palinopsiaOffset.floatValue = v
    }
}
