/*
 * Passes each new aura intensity from a slider straight into the shared float state holder.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

internal class AuraIntensityChanged(
    private val auraIntensity: MutableFloatState,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        writeAuraIntensity(auraIntensity, value)
    }
}
