/*
 * Shows the simulator screen with control visibility read from a caller-owned mutable flag. The
 * screen's toggle callback inverts that same flag, which recomposes the screen with the new value.
 */
package com.velteren.simulator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.velteren.simulator.ui.screens.SimulatorScreen
import com.velteren.simulator.ui.viewmodel.SimulatorViewModel

@Composable
internal fun SimulatorPermissionContent(simViewModel: SimulatorViewModel, showSimulatorControls: MutableState<Boolean>) {
    SimulatorScreen(
        simViewModel = simViewModel,
        showControls = showSimulatorControls.value,
        toggleControls = { showSimulatorControls.value = !showSimulatorControls.value }
    )
}
