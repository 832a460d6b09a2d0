/*
 * Callback that turns a selected index into a PalinopsiaType and stores it in shared state.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableState
import com.velteren.simulator.ui.components.PalinopsiaType

internal class PalinopsiaTypeChange(
    private val palinopsiaType: MutableState<PalinopsiaType>
) : (Int) -> Unit {
    override fun invoke(idx: Int) {
        // Index 0 gives the first declared constant; an index outside entries throws
        // IndexOutOfBoundsException.
        palinopsiaType.value = PalinopsiaType.entries[idx]
    }
}
