/*
 * Maps a tab index from the movement selector to a BlueFieldMovement entry and writes it into the
 * shared state holder.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableState
import com.velteren.simulator.ui.components.BlueFieldMovement

internal class BlueFieldMovementSelected(
    private val blueFieldMovement: MutableState<BlueFieldMovement>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Any index outside the range of BlueFieldMovement.entries throws instead of writing.
        writeBlueFieldMovement(blueFieldMovement, BlueFieldMovement.entries[index])
    }
}
