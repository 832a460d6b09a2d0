/*
 * Writes each Boolean it receives into the held MutableState, so Compose readers of that state
 * recompose.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableState

private class FloaterEnabledCallback(
    private val floaterEnabled: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        floaterEnabled.value = value
    }
}
