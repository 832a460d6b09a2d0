/*
 * Copies the received Float into the held MutableFloatState without clamping, so any value is
 * stored.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

private class SnowAlphaCallback(
    private val snowAlpha: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        snowAlpha.floatValue = value
    }
}
