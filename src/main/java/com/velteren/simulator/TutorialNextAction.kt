/*
 * Moves the tutorial one step past safeStep, capped at the last step, and then navigates to the
 * route that the new step belongs on.
 */
package com.velteren.simulator

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velteren.simulator.ui.components.TutorialStep

class TutorialNextAction(
    private val safeStep: Int,
    private val tutorialSteps: List<TutorialStep>,
    private val navController: NavHostController,
    private val tutorialStep: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // The cap keeps the final step from overrunning the list: with four steps and safeStep 3,
        // the sum 4 is clamped to 3.
        tutorialStep.value = (safeStep + 1).coerceAtMost(tutorialSteps.lastIndex)
        // From the third step on, the tutorial continues on the history screen
        if (tutorialStep.value >= 2) {
            // The check uses the clamped value: safeStep 1 gives step 2 and goes to history, while
            // safeStep 0 gives step 1 and goes to simulator.
            navController.navigate("history") {
                popUpTo(navController.graph.startDestinationId) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
        } else {
            navController.navigate("simulator") {
                popUpTo(navController.graph.startDestinationId) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
        }
    }
}
