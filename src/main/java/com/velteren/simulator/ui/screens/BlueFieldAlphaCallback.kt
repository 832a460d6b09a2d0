/*
 * Copies each incoming Float to the held MutableFloatState without range checks, so readers see it
 * as given.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

private class BlueFieldAlphaCallback(
    private val blueFieldAlpha: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        blueFieldAlpha.floatValue = value
    }
}
