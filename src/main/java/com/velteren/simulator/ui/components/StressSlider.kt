/*
 * Adapts a Float callback by passing each new value, together with the held stress state, to
 * setStress.
 */
package com.velteren.simulator.ui.components

import androidx.compose.runtime.MutableFloatState

private class StressSlider(
    private val stress: MutableFloatState,
) : (Float) -> Unit {
    override fun invoke(it: Float) {
        setStress(stress, it)
    }
}
