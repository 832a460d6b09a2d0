package com.velteren.simulator.ui.components

/**
 * Slider callback storing the raw Float; truncation happens only on save.
 */
private class DepressionSlider(
    private val depression: androidx.compose.runtime.MutableFloatState,
) : (Float) -> Unit {
    override fun invoke(it: Float) {
        setDepression(depression, it)
    }
}
