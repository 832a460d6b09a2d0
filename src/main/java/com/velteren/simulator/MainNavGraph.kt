/*
 * Registers the simulator, history and about destinations on a NavGraphBuilder. All three share
 * the simulator view model and the Compose state holders that the caller passes in. The history
 * and about callbacks write to that shared state first and then navigate back to the simulator
 * route, so the new preset or tutorial state is already set when that route shows.
 */
package com.velteren.simulator

import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.velteren.simulator.ui.screens.AboutScreen
import com.velteren.simulator.ui.screens.HistoryScreen
import com.velteren.simulator.ui.viewmodel.HistoryViewModel
import com.velteren.simulator.ui.viewmodel.SimulatorViewModel

/**
 * Implementing the function type lets an instance be passed directly wherever a NavGraphBuilder
 * builder lambda is expected.
 */
class MainNavGraph(
    private val simViewModel: SimulatorViewModel,
    private val showSimulatorControls: MutableState<Boolean>,
    private val historyViewModel: HistoryViewModel,
    private val navController: NavHostController,
    private val tutorialStep: MutableState<Int>,
    private val tutorialVisible: MutableState<Boolean>
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.composable("simulator") {
            PermissionWrapper {
                SimulatorPermissionContent(
                    simViewModel = simViewModel,
                    showSimulatorControls = showSimulatorControls
                )
            }
        }

        navGraphBuilder.composable("history") {
            // A chosen preset goes into simViewModel and the simulator controls are switched on
            // before navigation starts, so both changes are already in place on arrival.
            HistoryScreen(
                viewModel = historyViewModel,
                onApplyPreset = { preset ->
                    simViewModel.applyPreset(preset)
                    showSimulatorControls.value = true
                    navController.navigate("simulator") {
                        // Popping to the start destination plus single-top and restoreState
                        // returns to the existing simulator entry instead of stacking a new copy.
                        popUpTo(navController.graph.startDestinationId) { saveState = true }
                        launchSingleTop = true
                        restoreState = true
                    }
                }
            )
        }

        navGraphBuilder.composable("about") {
            // Replaying the tutorial restarts it at step 0 and makes it visible, then returns to
            // the simulator route using the same back-stack options as the history callback.
            AboutScreen(
                onReplayTutorial = {
                    tutorialStep.value = 0
                    tutorialVisible.value = true
                    navController.navigate("simulator") {
                        // saveState keeps the state of the popped destinations, so restoreState
                        // can bring it back on a later visit.
                        popUpTo(navController.graph.startDestinationId) { saveState = true }
                        launchSingleTop = true
                        restoreState = true
                    }
                }
            )
        }
    }
}
