/*
 * A callback that writes a slider's float value unchanged into the shared maximum floater size.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

class SetFloaterMaxSize(private val floaterMaxSize: MutableFloatState) : (Float) -> Unit {
    override fun invoke(it: Float) {
        floaterMaxSize.floatValue = it
    }
}
