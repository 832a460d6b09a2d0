/*
 * Stores every incoming Float in the held MutableFloatState, overwriting the previous value each
 * time.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

private class SnowSpeedCallback(
    private val snowSpeed: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        snowSpeed.floatValue = value
    }
}
