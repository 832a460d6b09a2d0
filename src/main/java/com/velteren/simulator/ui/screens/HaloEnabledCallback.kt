/*
 * Forwards the received Boolean into the wrapped MutableState, so Compose readers of that state
 * recompose.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableState

private class HaloEnabledCallback(
    private val haloEnabled: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        haloEnabled.value = value
    }
}
