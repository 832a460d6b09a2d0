/*
 * Forwards each Boolean argument to the wrapped MutableState, replacing its value on every call.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableState

private class BlueFieldEnabledCallback(
    private val blueFieldEnabled: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        blueFieldEnabled.value = value
    }
}
