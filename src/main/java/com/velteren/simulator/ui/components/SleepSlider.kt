package com.velteren.simulator.ui.components

/**
 * Slider callback; sleep keeps its fractional value through to save.
 */
private class SleepSlider(
    private val sleep: androidx.compose.runtime.MutableFloatState,
) : (Float) -> Unit {
    override fun invoke(it: Float) {
        setSleep(sleep, it)
    }
}
