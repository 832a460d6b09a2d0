/*
 * Closes the statistics dialog by setting the shared visibility flag to false.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableState

private class HideStatsDialog(
    private val showStatsDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showStatsDialog.value = false
    }
}
