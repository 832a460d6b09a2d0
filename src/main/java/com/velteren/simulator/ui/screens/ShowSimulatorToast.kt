/*
 * Shows the message as a short Android toast in the given context.
 */
package com.velteren.simulator.ui.screens

import android.content.Context
import android.widget.Toast

internal suspend fun showSimulatorToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
