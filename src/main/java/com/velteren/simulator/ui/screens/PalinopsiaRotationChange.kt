/*
 * Callback that stores each received float into the shared palinopsia rotation state, notifying
 * its observers.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

internal class PalinopsiaRotationChange(
    private val palinopsiaRotation: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(v: Float) {
        palinopsiaRotation.floatValue = v
    }
}
