/*
 * Writes each on or off change from the near-halo toggle into the shared boolean state holder.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableState

internal class NearHaloEnabledChanged(
    private val nearHaloEnabled: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        writeNearHaloEnabled(nearHaloEnabled, enabled)
    }
}
