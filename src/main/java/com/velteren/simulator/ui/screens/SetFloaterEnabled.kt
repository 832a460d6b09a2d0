/*
 * A callback that stores an on/off toggle value in the shared floater-enabled state.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableState

class SetFloaterEnabled(private val floaterEnabled: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        floaterEnabled.value = it
    }
}
