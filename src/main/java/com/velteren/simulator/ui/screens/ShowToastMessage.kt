/*
 * Shows each given message as a short toast, wrapped as a suspend callback for coroutine callers.
 */
package com.velteren.simulator.ui.screens

import android.content.Context
import android.widget.Toast

private class ShowToastMessage(
    private val context: Context,
) : suspend (String) -> Unit {
    override suspend fun invoke(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
