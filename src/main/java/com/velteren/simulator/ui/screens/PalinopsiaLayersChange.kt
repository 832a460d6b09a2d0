/*
 * Callback that stores each received float into the shared palinopsia layers state for its
 * observers.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

internal class PalinopsiaLayersChange(
    private val palinopsiaLayers: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(v: Float) {
        palinopsiaLayers.floatValue = v
    }
}
