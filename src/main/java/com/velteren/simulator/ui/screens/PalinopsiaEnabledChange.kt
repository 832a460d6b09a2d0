/*
 * Callback that stores each toggled boolean into the shared palinopsia enabled state for its
 * observers.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableState

internal class PalinopsiaEnabledChange(
    private val palinopsiaEnabled: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(v: Boolean) {
        palinopsiaEnabled.value = v
    }
}
