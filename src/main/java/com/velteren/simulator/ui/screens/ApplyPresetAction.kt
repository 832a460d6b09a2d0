/*
 * Binds one log to the given preset callback, producing a no-argument action that applies it.
 */
package com.velteren.simulator.ui.screens

import com.velteren.simulator.data.local.entity.SymptomLog

internal class ApplyPresetAction(
    private val onApplyPreset: (SymptomLog) -> Unit,
    private val log: SymptomLog,
) : () -> Unit {
    override fun invoke() {
        onApplyPreset(log)
    }
}
