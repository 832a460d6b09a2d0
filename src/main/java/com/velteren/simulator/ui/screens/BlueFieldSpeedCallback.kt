/*
 * Copies every Float it receives into the wrapped MutableFloatState, replacing the old value
 * without checks.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

private class BlueFieldSpeedCallback(
    private val blueFieldSpeed: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        blueFieldSpeed.floatValue = value
    }
}
