/*
 * Selects the tab at index 1 by writing the shared tab state.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableState

private class SelectSecondTab(
    private val selectedTab: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        selectedTab.value = 1
    }
}
