/*
 * Stores each Boolean passed to invoke into the held MutableState, replacing the previous value.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableState

private class GlareEnabledCallback(
    private val glareEnabled: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        glareEnabled.value = value
    }
}
