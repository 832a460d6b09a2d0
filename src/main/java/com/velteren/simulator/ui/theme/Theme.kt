package com.velteren.simulator.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Dark throughout: the simulator panels write white text over the camera view.
private val VelteRenColors = darkColorScheme(
    primary = Color(0xFF80CBC4),
    secondary = Color(0xFF90CAF9),
    background = Color(0xFF101418),
    surface = Color(0xFF1A1F24)
)

@Composable
fun VelteRenSimulatorTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = VelteRenColors, content = content)
}
