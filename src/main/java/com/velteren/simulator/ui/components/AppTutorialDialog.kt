/*
 * Shows one step of a caller-driven tutorial as a modal dialog: the caller keeps the step position
 * and passes the step, its zero-based index and the total count. The last step swaps the Next
 * button for one that calls onDone, while the Skip button and any dismissal call onSkip.
 */
package com.velteren.simulator.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AppTutorialDialog(
    step: TutorialStep,
    stepIndex: Int,
    totalSteps: Int,
    onNext: () -> Unit,
    onSkip: () -> Unit,
    onDone: () -> Unit
) {
    // Index is zero-based, so with totalSteps 4 only index 3 is last; with totalSteps 0 no index
    // matches and the dialog keeps showing Next.
    val isLast = stepIndex == totalSteps - 1
    AlertDialog(
        onDismissRequest = onSkip,
        confirmButton = {
            if (isLast) {
                TextButton(onClick = onDone) { Text("🎉 Got it!") }
            } else {
                // onNext only reports the press; the caller must raise stepIndex for the dialog to
                // move on.
                TextButton(onClick = onNext) { Text("Next →") }
            }
        },
        dismissButton = {
            OutlinedButton(onClick = onSkip) {
                Text("Skip tutorial")
            }
        },
        title = { Text(step.title) },
        text = {
            Column(modifier = Modifier.fillMaxWidth()) {
                // Progress indicator
                Text(
                    text = "Step ${stepIndex + 1} of $totalSteps",
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.height(8.dp))
                Text(step.description)
            }
        }
    )
}
