/*
 * Starts the Compose UI. It builds one factory per view model around the application's repository,
 * so both view models share that one instance, and passes them to MainScreen inside the app theme.
 */
package com.velteren.simulator

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.velteren.simulator.ui.theme.VelteRenSimulatorTheme
import com.velteren.simulator.ui.viewmodel.HistoryViewModel
import com.velteren.simulator.ui.viewmodel.HistoryViewModelFactory
import com.velteren.simulator.ui.viewmodel.SimulatorViewModel
import com.velteren.simulator.ui.viewmodel.SimulatorViewModelFactory

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This cast throws ClassCastException unless the manifest declares VelteRenApplication
        // as the application class.
        val app = application as VelteRenApplication
        val simFactory = SimulatorViewModelFactory(app.repository)
        // viewModels returns a lazy delegate scoped to this activity, so the same instance
        // survives configuration changes and the factory runs only on first creation.
        val simViewModel: SimulatorViewModel by viewModels { simFactory }
        val historyFactory = HistoryViewModelFactory(app.repository)
        val historyViewModel: HistoryViewModel by viewModels { historyFactory }

        setContent {
            VelteRenSimulatorTheme {
                MainScreen(
                    simViewModel = simViewModel,
                    historyViewModel = historyViewModel
                )
            }
        }
    }
}
