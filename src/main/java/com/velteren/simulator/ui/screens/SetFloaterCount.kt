/*
 * A callback that writes a slider's float value unchanged into the shared floater count.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

class SetFloaterCount(private val floaterCount: MutableFloatState) : (Float) -> Unit {
    override fun invoke(it: Float) {
        floaterCount.floatValue = it
    }
}
