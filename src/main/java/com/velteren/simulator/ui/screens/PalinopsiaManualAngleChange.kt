/*
 * Callback that stores each received float into the shared palinopsia manual angle state,
 * notifying its observers.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

internal class PalinopsiaManualAngleChange(
    private val palinopsiaManualAngle: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(v: Float) {
        palinopsiaManualAngle.floatValue = v
    }
}
