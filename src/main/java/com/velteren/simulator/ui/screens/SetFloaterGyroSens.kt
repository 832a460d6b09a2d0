/*
 * A callback that writes a slider's float value unchanged into the shared floater gyro
 * sensitivity.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

class SetFloaterGyroSens(private val floaterGyroSens: MutableFloatState) : (Float) -> Unit {
    override fun invoke(it: Float) {
        floaterGyroSens.floatValue = it
    }
}
