/*
 * Callback that stores each received float into the shared diplopia intensity state for its
 * observers.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

internal class DiplopiaIntensityChange(
    private val diplopiaIntensity: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(v: Float) {
        diplopiaIntensity.floatValue = v
    }
}
