/*
 * Each Float passed to invoke is written into the held MutableFloatState, so Compose readers
 * recompose.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

private class SnowIntensityCallback(
    private val snowIntensity: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        snowIntensity.floatValue = value
    }
}
