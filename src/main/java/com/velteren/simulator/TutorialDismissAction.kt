/*
 * Closes the tutorial by hiding it, recording the dismissal through TutorialPrefs and turning on
 * the simulator controls. It then returns to the existing simulator entry, popping to the start
 * destination with saved and restored state.
 */
package com.velteren.simulator

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velteren.simulator.util.TutorialPrefs

class TutorialDismissAction(
    private val context: Context,
    private val navController: NavHostController,
    private val tutorialVisible: MutableState<Boolean>,
    private val showSimulatorControls: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        tutorialVisible.value = false
        TutorialPrefs.markDismissed(context)
        showSimulatorControls.value = true
        navController.navigate("simulator") {
            popUpTo(navController.graph.startDestinationId) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    }
}
