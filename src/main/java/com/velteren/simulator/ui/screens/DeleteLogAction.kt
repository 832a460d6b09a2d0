/*
 * Binds one symptom log to a no-argument callback that asks the history view model to delete that
 * log.
 */
package com.velteren.simulator.ui.screens

import com.velteren.simulator.data.local.entity.SymptomLog
import com.velteren.simulator.ui.viewmodel.HistoryViewModel

internal class DeleteLogAction(
    private val viewModel: HistoryViewModel,
    private val log: SymptomLog,
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteLog(log)
    }
}
