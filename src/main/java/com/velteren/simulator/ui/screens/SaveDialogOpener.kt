/*
 * Function object that opens the save dialog by setting the shared flag to true.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableState

internal class SaveDialogOpener(
    private val showSaveDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showSaveDialog.value = true
    }
}
