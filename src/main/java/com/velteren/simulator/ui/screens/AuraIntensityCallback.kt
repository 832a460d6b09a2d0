/*
 * Writes the received Float directly to the held MutableFloatState; the value's range is left
 * unchecked.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

private class AuraIntensityCallback(
    private val auraIntensity: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        auraIntensity.floatValue = value
    }
}
