package com.velteren.simulator

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.velteren.simulator.ui.components.AppTutorialDialog
import com.velteren.simulator.ui.components.TutorialStep
import com.velteren.simulator.ui.viewmodel.HistoryViewModel
import com.velteren.simulator.ui.viewmodel.SimulatorViewModel
import com.velteren.simulator.util.TutorialPrefs

// Steps 0-1 are shown over the simulator, 2-3 over the history screen (see TutorialNextAction).
internal val TUTORIAL_STEPS = listOf(
    TutorialStep("Welcome", "The simulator draws visual snow and other visual symptoms over your camera view, and can play a tinnitus sound."),
    TutorialStep("Set up the symptoms", "Tap Simulator in the bottom bar to open or close the controls. Each group tunes one symptom; Save stores the session."),
    TutorialStep("Your history", "History Logs lists your saved sessions. Saved Presets brings a configuration back with Apply."),
    TutorialStep("Stats and reports", "The third tab shows your averages and a medical-history questionnaire. From the stats you can share a PDF report or export your data.")
)

@Composable
fun MainScreen(simViewModel: SimulatorViewModel, historyViewModel: HistoryViewModel) {
    val context = LocalContext.current
    val navController = rememberNavController()
    val showSimulatorControls = remember { mutableStateOf(false) }
    val tutorialStep = remember { mutableStateOf(0) }
    val tutorialVisible = remember { mutableStateOf(TutorialPrefs.shouldAutoShow(context)) }

    Scaffold(bottomBar = { NavigationBar { NavigationBarContent(navController, showSimulatorControls) } }) { padding ->
        NavHost(
            navController = navController,
            startDestination = "simulator",
            modifier = Modifier.padding(padding),
            enterTransition = NoEnterTransition,
            exitTransition = NoExitTransition,
            builder = remember {
                MainNavGraph(simViewModel, showSimulatorControls, historyViewModel, navController, tutorialStep, tutorialVisible)
            }
        )
    }

    if (tutorialVisible.value) {
        val safeStep = tutorialStep.value.coerceIn(0, TUTORIAL_STEPS.lastIndex)
        val dismiss = TutorialDismissAction(context, navController, tutorialVisible, showSimulatorControls)
        AppTutorialDialog(
            step = TUTORIAL_STEPS[safeStep],
            stepIndex = safeStep,
            totalSteps = TUTORIAL_STEPS.size,
            onNext = TutorialNextAction(safeStep, TUTORIAL_STEPS, navController, tutorialStep),
            onSkip = dismiss,
            onDone = dismiss
        )
    }
}
