/*
 * Adapts a Float callback by passing each new value, together with the held sleep state, to
 * setSleep.
 */
package com.velteren.simulator.ui.components

import androidx.compose.runtime.MutableFloatState

private class SleepSlider(
    private val sleep: MutableFloatState,
) : (Float) -> Unit {
    override fun invoke(it: Float) {
        setSleep(sleep, it)
    }
}
