/*
 * Adapts a Float callback by passing each new value, together with the held depression state, to
 * setDepression.
 */
package com.velteren.simulator.ui.components

import androidx.compose.runtime.MutableFloatState

private class DepressionSlider(
    private val depression: MutableFloatState,
) : (Float) -> Unit {
    override fun invoke(it: Float) {
        setDepression(depression, it)
    }
}
