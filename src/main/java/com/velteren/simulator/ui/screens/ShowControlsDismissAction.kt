/*
 * Each call writes false into the held MutableState, so repeated calls leave it false.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableState

private class ShowControlsDismissAction(
    private val showControls: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showControls.value = false
    }
}
