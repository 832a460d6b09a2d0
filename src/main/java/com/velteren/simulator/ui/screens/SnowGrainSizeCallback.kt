/*
 * Each invocation writes its Float argument to the wrapped MutableFloatState, notifying Compose
 * readers of the change.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

private class SnowGrainSizeCallback(
    private val snowGrainSize: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        snowGrainSize.floatValue = value
    }
}
