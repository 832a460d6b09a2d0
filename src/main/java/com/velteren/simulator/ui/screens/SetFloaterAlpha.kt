/*
 * A callback that writes a slider's float value unchanged into the shared floater alpha.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

class SetFloaterAlpha(private val floaterAlpha: MutableFloatState) : (Float) -> Unit {
    override fun invoke(it: Float) {
        floaterAlpha.floatValue = it
    }
}
