/*
 * Writes each on or off change from the halo toggle into the shared boolean state holder.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableState

internal class HaloEnabledChanged(
    private val haloEnabled: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        writeHaloEnabled(haloEnabled, enabled)
    }
}
