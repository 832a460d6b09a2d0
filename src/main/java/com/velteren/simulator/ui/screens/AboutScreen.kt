/*
 * Shows the app name, a fixed description and one button. The screen holds no state of its own,
 * and the caller decides what replaying the tutorial does.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velteren.simulator.R

@Composable
fun AboutScreen(onReplayTutorial: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(24.dp)) {
        // The title comes from the app_name string resource, while the description below is
        // written inline.
        Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(12.dp))
        Text(
            "Shows others what visual snow and related symptoms look and sound like, by drawing them " +
                "over the camera view, and helps you keep a log of your symptoms, your presets and a " +
                "report to share with your doctor. It gives no medical advice."
        )
        Spacer(Modifier.height(24.dp))
        // Each tap only calls onReplayTutorial, so every press calls it again.
        Button(onClick = onReplayTutorial) { Text("Replay tutorial") }
    }
}
