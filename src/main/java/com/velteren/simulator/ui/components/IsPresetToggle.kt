/*
 * Adapts a Boolean callback by passing each new value, together with the held preset state, to
 * setIsPreset.
 */
package com.velteren.simulator.ui.components

import androidx.compose.runtime.MutableState

private class IsPresetToggle(
    private val isPreset: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        setIsPreset(isPreset, it)
    }
}
