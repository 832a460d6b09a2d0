/*
 * Draws the Simulator, History and About bottom-bar items. Each item is selected when the current
 * back-stack route equals its route string, and each navigates to that route when tapped. Only the
 * Simulator item also changes the caller's controls flag.
 */
package com.velteren.simulator

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterAlt
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController

@Composable
internal fun RowScope.NavigationBarContent(navController: NavHostController, showSimulatorControls: MutableState<Boolean>) {
    // This starts as null before any entry is emitted, so no item is selected until then; after
    // that, every navigation recomposes the bar.
    val entry = navController.currentBackStackEntryFlow.collectAsState(initial = null)
    val currentRoute = entry.value?.destination?.route
    NavigationBarItem(
        selected = currentRoute == "simulator",
        onClick = {
            if (currentRoute == "simulator") {
                // A second tap on the active Simulator item toggles the controls instead of
                // navigating again.
                showSimulatorControls.value = !showSimulatorControls.value
            } else {
                navController.navigate("simulator") {
                    // Pops to the start destination and saves the popped screens' state so
                    // restoreState can bring it back; launchSingleTop avoids a duplicate on top.
                    popUpTo(navController.graph.startDestinationId) { saveState = true }
                    launchSingleTop = true
                    restoreState = true
                }
                // The controls are always shown when arriving from another route, whatever the
                // flag held before.
                showSimulatorControls.value = true
            }
        },
        icon = { Icon(Icons.Default.FilterAlt, contentDescription = null) },
        label = { Text("Simulator") }
    )
    NavigationBarItem(
        selected = currentRoute == "history",
        onClick = {
            navController.navigate("history") {
                popUpTo(navController.graph.startDestinationId) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
        },
        icon = { Icon(Icons.Default.History, contentDescription = null) },
        label = { Text("History") }
    )
    NavigationBarItem(
        selected = currentRoute == "about",
        onClick = {
            navController.navigate("about") {
                popUpTo(navController.graph.startDestinationId) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
        },
        icon = { Icon(Icons.Default.Info, contentDescription = null) },
        label = { Text("About") }
    )
}
