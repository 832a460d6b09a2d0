/*
 * Callback that writes each new float into the shared vibration intensity state, triggering
 * recomposition of its readers.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

internal class VibrationIntensityChange(
    private val vibrationIntensity: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(v: Float) {
        vibrationIntensity.floatValue = v
    }
}
