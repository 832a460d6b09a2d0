/*
 * Callback that stores each received float into the shared diplopia direction state for its
 * observers.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

internal class DiplopiaDirectionChange(
    private val diplopiaDirection: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(v: Float) {
        diplopiaDirection.floatValue = v
    }
}
