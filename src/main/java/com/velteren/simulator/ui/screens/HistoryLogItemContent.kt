/*
 * Composes one history row for a lazy list: it takes the log at the index, builds its delete
 * action, and passes an apply action only while the tab value is 1, otherwise null.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.velteren.simulator.data.local.entity.SymptomLog
import com.velteren.simulator.ui.viewmodel.HistoryViewModel

// Renders one log row; the apply action is only offered while tab 1 is selected.
private class HistoryLogItemContent(
    private val items: List<SymptomLog>,
    private val onApplyPreset: (SymptomLog) -> Unit,
    private val viewModel: HistoryViewModel,
    private val selectedTab: MutableState<Int>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemsScope: LazyItemScope,
        index: Int,
    ) {
        val log = items[index]
        // A new delete action is built on every recomposition, unlike the remembered apply action.
        val onDelete = DeleteLogAction(viewModel, log)
        val onApply =
            if (selectedTab.value == 1) {
                // Keyed on the callback and the log, so the same action is reused until either
                // changes.
                remember(onApplyPreset, log) { ApplyPresetAction(onApplyPreset, log) }
            } else {
                null
            }
        LogItem(
            log,
            onDelete,
            onApply,
        )
    }
}
