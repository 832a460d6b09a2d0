/*
 * Wraps shareFile so that a produced file can be handed on as a callback.
 */
package com.velteren.simulator.ui.screens

import android.content.Context
import java.io.File

internal class ShareFileAction(
    private val context: Context,
) : (File) -> Unit {
    override fun invoke(file: File) {
        shareFile(context, file)
    }
}
