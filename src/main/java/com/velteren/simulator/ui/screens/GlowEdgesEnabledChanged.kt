/*
 * Callable object that writes each Boolean it receives into the shared glowEdgesEnabled state
 * holder.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableState

private class GlowEdgesEnabledChanged(
    private val glowEdgesEnabled: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        glowEdgesEnabled.value = value
    }
}
