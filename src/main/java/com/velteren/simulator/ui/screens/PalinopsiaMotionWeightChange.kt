/*
 * Callback that stores each received float into the shared palinopsia motion weight state,
 * notifying its observers.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

internal class PalinopsiaMotionWeightChange(
    private val palinopsiaMotionWeight: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(v: Float) {
        palinopsiaMotionWeight.floatValue = v
    }
}
