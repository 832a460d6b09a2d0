package com.velteren.simulator.ui.components

/**
 * Slider callback storing the raw Float; truncation happens only on save.
 */
private class StressSlider(
    private val stress: androidx.compose.runtime.MutableFloatState,
) : (Float) -> Unit {
    override fun invoke(it: Float) {
        setStress(stress, it)
    }
}
