/*
 * Callback that turns a selected index into a PalinopsiaShape and stores it in shared state.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableState
import com.velteren.simulator.ui.components.PalinopsiaShape

internal class PalinopsiaShapeChange(
    private val palinopsiaShape: MutableState<PalinopsiaShape>
) : (Int) -> Unit {
    override fun invoke(idx: Int) {
        // Index 0 gives the first declared constant; an index outside entries throws
        // IndexOutOfBoundsException.
        palinopsiaShape.value = PalinopsiaShape.entries[idx]
    }
}
