/*
 * Forwards each photopsia intensity value reported by a control into the shared float state
 * holder.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

internal class PhotopsiaIntensityChanged(
    private val photopsiaIntensity: MutableFloatState,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        writePhotopsiaIntensity(photopsiaIntensity, value)
    }
}
