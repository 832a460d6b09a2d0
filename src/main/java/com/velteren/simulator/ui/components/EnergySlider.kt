package com.velteren.simulator.ui.components

/**
 * Slider callback storing the raw Float; truncation happens only on save.
 */
private class EnergySlider(
    private val energy: androidx.compose.runtime.MutableFloatState,
) : (Float) -> Unit {
    override fun invoke(it: Float) {
        setEnergy(energy, it)
    }
}
