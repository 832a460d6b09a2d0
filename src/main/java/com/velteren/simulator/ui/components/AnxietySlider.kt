package com.velteren.simulator.ui.components

/**
 * Slider callback storing the raw Float; truncation happens only on save.
 */
private class AnxietySlider(
    private val anxiety: androidx.compose.runtime.MutableFloatState,
) : (Float) -> Unit {
    override fun invoke(it: Float) {
        setAnxiety(anxiety, it)
    }
}
