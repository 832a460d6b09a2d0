/*
 * Writes every incoming Boolean straight to the held MutableState; the same value is written again
 * on repeated calls.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableState

private class NearHaloEnabledCallback(
    private val nearHaloEnabled: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        nearHaloEnabled.value = value
    }
}
