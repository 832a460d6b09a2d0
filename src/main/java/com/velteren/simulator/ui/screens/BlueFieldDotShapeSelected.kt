/*
 * Maps a tab index from the dot-shape selector to a BlueFieldDotShape entry and stores it in the
 * shared state holder.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableState
import com.velteren.simulator.ui.components.BlueFieldDotShape

internal class BlueFieldDotShapeSelected(
    private val blueFieldDotShape: MutableState<BlueFieldDotShape>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // The index must be an ordinal of BlueFieldDotShape; entries[index] throws for anything
        // outside 0 until entries.size.
        writeBlueFieldDotShape(blueFieldDotShape, BlueFieldDotShape.entries[index])
    }
}
