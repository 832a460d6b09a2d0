/*
 * Writes each on or off change from the glare toggle into the shared boolean state holder.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableState

internal class GlareEnabledChanged(
    private val glareEnabled: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        writeGlareEnabled(glareEnabled, enabled)
    }
}
