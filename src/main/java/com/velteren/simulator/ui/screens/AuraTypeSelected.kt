/*
 * Turns a tab index into an AuraType entry and stores it in the shared selection state.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableState
import com.velteren.simulator.ui.components.AuraType

internal class AuraTypeSelected(
    private val auraType: MutableState<AuraType>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Indexes outside AuraType.entries throw, so the selector's tabs must follow enum order.
        writeAuraType(auraType, AuraType.entries[index])
    }
}
