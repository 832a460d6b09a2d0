/*
 * Passes each incoming Float into the held MutableFloatState unchanged, with no clamping or
 * validation applied.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

private class BlueFieldSizeCallback(
    private val blueFieldSize: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        blueFieldSize.floatValue = value
    }
}
