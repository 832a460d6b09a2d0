/*
 * Stores the incoming Float as given in the held MutableFloatState; no rounding to a whole count
 * happens.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

private class FloaterCountCallback(
    private val floaterCount: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        floaterCount.floatValue = value
    }
}
