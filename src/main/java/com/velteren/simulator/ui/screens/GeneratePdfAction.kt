/*
 * Asks the view model to build a PDF report, handing it a callback that shares any file it passes
 * back.
 */
package com.velteren.simulator.ui.screens

import android.content.Context
import com.velteren.simulator.ui.viewmodel.HistoryViewModel

internal class GeneratePdfAction(
    private val viewModel: HistoryViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        viewModel.generatePdfReport(context, ShareFileAction(context))
    }
}
