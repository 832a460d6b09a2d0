/*
 * Callback that stores each received float into the shared diplopia rotation state for its
 * observers.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

internal class DiplopiaRotationChange(
    private val diplopiaRotation: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(v: Float) {
        diplopiaRotation.floatValue = v
    }
}
