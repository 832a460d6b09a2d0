/*
 * Provides a log callback that ignores its argument and does nothing.
 */
package com.velteren.simulator.ui.screens

import com.velteren.simulator.data.local.entity.SymptomLog

private object NoOpLogAction : (SymptomLog) -> Unit {
    override fun invoke(log: SymptomLog) = Unit
}
