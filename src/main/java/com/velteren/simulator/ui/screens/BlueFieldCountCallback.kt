/*
 * Writes the received Float unchanged into the held MutableFloatState; it is never rounded to a
 * whole count.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

private class BlueFieldCountCallback(
    private val blueFieldCount: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        blueFieldCount.floatValue = value
    }
}
