/*
 * A callback that writes a slider's float value unchanged into the shared minimum floater size.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

class SetFloaterMinSize(private val floaterMinSize: MutableFloatState) : (Float) -> Unit {
    override fun invoke(it: Float) {
        floaterMinSize.floatValue = it
    }
}
