/*
 * Bundles the state holders and navigator that closing the tutorial needs, so one object can be
 * passed wherever a () -> Unit callback is expected.
 */
package com.velteren.simulator

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velteren.simulator.util.TutorialPrefs

/**
 * Hides the tutorial, remembers that it was dismissed and opens the simulator.
 */
private class DismissTutorialAction(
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
            // If the simulator is already on top, launchSingleTop reuses it instead of stacking a
            // second copy.
            launchSingleTop = true
        }
    }
}
