/*
 * Asks the view model to export the data, handing it a callback that shares any file it passes
 * back.
 */
package com.velteren.simulator.ui.screens

import android.content.Context
import com.velteren.simulator.ui.viewmodel.HistoryViewModel

internal class ExportDataAction(
    private val viewModel: HistoryViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        viewModel.exportData(context, ShareFileAction(context))
    }
}
