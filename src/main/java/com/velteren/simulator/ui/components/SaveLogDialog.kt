/*
 * Shows a dialog that collects anxiety, depression, stress, sleep, energy, two free-text fields
 * and a preset flag, then hands them to onSave when the user presses Save. Each value sits in a
 * remembered state holder. Holders that outside functions must write (sleep, energy, stress, the
 * Health Connect checkbox, spinner and status message) are kept as objects as well as delegated
 * vars, so importHealthData and HealthConnectToggle can fill them. The permission launcher's
 * callback either starts that import or reports which permissions were refused, using
 * formatMissing and the label map.
 */
package com.velteren.simulator.ui.components

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import com.velteren.simulator.util.HEALTH_PERMISSIONS
import com.velteren.simulator.util.HealthConnectManager
import kotlinx.coroutines.launch

@Composable
fun SaveLogDialog(
    onDismiss: () -> Unit,
    onSave: (anxiety: Int, energy: Int, note: String, isPreset: Boolean,
             depression: Int, sleepHours: Float, stress: Int, triggers: String, meltdownType: String) -> Unit
) {
    // rememberCoroutineScope is tied to this composition, so the import coroutine launched below
    // is cancelled if the dialog leaves the screen.
    val context   = LocalContext.current
    val scope     = rememberCoroutineScope()
    // Remembered so the same manager instance serves every recomposition, the launcher callback
    // and the checkbox handler.
    val hcManager = remember { HealthConnectManager(context) }

    // Maps each read-permission string to a short label; permissions outside this map show as
    // their raw string in messages.
    val permLabel = remember {
        mapOf(
            HealthPermission.getReadPermission(SleepSessionRecord::class) to "Sleep",
            HealthPermission.getReadPermission(StepsRecord::class) to "Steps",
            HealthPermission.getReadPermission(HeartRateRecord::class) to "Heart rate"
        )
    }

    // Human-readable, sorted list of the permissions that are still missing
    fun formatMissing(perms: Set<String>): String = formatMissing(permLabel, perms)

    var anxiety      by remember { mutableFloatStateOf(5f) }
    // Energy, sleep and stress keep their holder objects because the import code writes to the
    // holder itself; anxiety and depression are touched only inside this dialog, so plain
    // delegates suffice.
    val energyState  = remember { mutableFloatStateOf(5f) }
    var energy       by energyState
    var depression   by remember { mutableFloatStateOf(0f) }
    val sleepState   = remember { mutableFloatStateOf(7f) }
    var sleepHours   by sleepState
    val stressState  = remember { mutableFloatStateOf(5f) }
    var stress       by stressState
    var note         by remember { mutableStateOf("") }
    var triggers     by remember { mutableStateOf("") }
    var isPreset     by remember { mutableStateOf(false) }

    // Health Connect import state
    val hcCheckedState = remember { mutableStateOf(false) }
    // Checkbox state; the refusal branch below unticks it so the box never stays checked without
    // an import.
    var hcChecked    by hcCheckedState
    val hcLoadingState = remember { mutableStateOf(false) }
    var hcLoading    by hcLoadingState
    val hcStatusState = remember { mutableStateOf<String?>(null) }
    var hcStatusMsg  by hcStatusState

    // Permission launcher — fires when user grants/denies HC permissions
    val permLauncher = rememberLauncherForActivityResult(
        PermissionController.createRequestPermissionResultContract()
    ) { granted ->
        val missing = HEALTH_PERMISSIONS - granted
        // missing is HEALTH_PERMISSIONS minus what was granted, so it is empty only when every
        // permission in that set came back granted; any one left out keeps the import from
        // starting.
        if (missing.isEmpty()) {
            // Set before launching so the spinner appears at once, and the old status message is
            // cleared so a previous error does not sit beside a new import.
            hcLoading = true
            hcStatusMsg = null
            scope.launch {
                // The three holders receive Health Connect values; the last two let
                // importHealthData report its result and clear the spinner, since hcLoading is set
                // true here and nothing in this dialog resets it.
                importHealthData(hcManager, sleepState, energyState, stressState,
                    hcStatusState, hcLoadingState)
            }
        } else {
            // Reached when at least one permission was refused; the import is not attempted.
            hcChecked = false
            // The message does not start with "Imported", so the status line below shows it in the
            // orange error color.
            hcStatusMsg = "Permissions not granted: ${formatMissing(missing)}. You can grant them in Health Connect."
        }
    }

    // On Save, the float sliders are truncated with toInt (an imported 6.7 becomes 6), sleepHours
    // is passed as a Float with its half-hour precision, and meltdownType is always passed as an
    // empty string.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = {
                onSave(anxiety.toInt(), energy.toInt(), note, isPreset, depression.toInt(),
                    sleepHours, stress.toInt(), triggers, "")
            }) {
                Text("Save")
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) {
            Text("Cancel")
        } },
        title = { Text("Save Log") },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {

                // ------------------------------------------------------------------
                // Health Connect checkbox — pre-fills sleep, stress, energy from HC
                // ------------------------------------------------------------------
                if (hcManager.isAvailable) {
                    // The whole Health Connect block, divider included, appears only when the
                    // manager reports the service available; otherwise the dialog starts at the
                    // sliders.
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(Icons.Default.Favorite, null,
                            Modifier.size(18.dp), tint = Color(0xFFE91E63))
                        Spacer(Modifier.width(6.dp))
                        Checkbox(
                            checked = hcChecked,
                            // Checks the SDK and the granted permissions; imports at once when all
                            // are granted, otherwise asks for them through permLauncher.
                            onCheckedChange = remember {
                                // remember with no keys builds the handler once. That works
                                // because it captures the holder objects, which stay the same
                                // across recompositions, rather than their current values.
                                HealthConnectToggle(scope, hcCheckedState, hcStatusState, hcManager, permLauncher,
                                    hcLoadingState, sleepState, energyState, stressState, permLabel)
                            }
                        )
                        Text("Import from Health Connect", style = MaterialTheme.typography.bodyMedium)
                        // The spinner is shown while hcLoadingState is true, whether that was set
                        // by the launcher callback or by the toggle handler.
                        if (hcLoading) {
                            Spacer(Modifier.width(8.dp))
                            CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                        }
                    }
                    // The color depends on the text. Only messages beginning with "Imported" are
                    // green, so any success message written by the import code must start with
                    // that word to be shown as success.
                    hcStatusMsg?.let {
                        Text(
                            it,
                            style = MaterialTheme.typography.labelSmall,
                            color = if (it.startsWith("Imported")) Color(0xFF4CAF50) else Color(0xFFFF5722),
                            modifier = Modifier.padding(start = 48.dp, bottom = 8.dp)
                        )
                    }
                    // Separates the import section from the manual inputs; it sits inside the
                    // availability check, so it disappears with the section.
                    Divider(modifier = Modifier.padding(vertical = 8.dp))
                }

                // Sliders
                Text("Anxiety: ${anxiety.toInt()}/10",       style = MaterialTheme.typography.bodySmall)
                // steps = 9 on 0..10 gives 11 stops at whole numbers, so dragging yields 0, 1, …,
                // 10 and toInt in the label loses nothing.
                Slider(value = anxiety,      onValueChange = { anxiety = it },      valueRange = 0f..10f, steps = 9)

                Text("Depression: ${depression.toInt()}/10", style = MaterialTheme.typography.bodySmall)
                // Starts at 0, unlike the other 0..10 sliders, which start at 5.
                Slider(value = depression,   onValueChange = { depression = it },   valueRange = 0f..10f, steps = 9)

                Text("Stress: ${stress.toInt()}/10",         style = MaterialTheme.typography.bodySmall)
                Slider(value = stress,       onValueChange = { stress = it },       valueRange = 0f..10f, steps = 9)

                Text("Sleep: ${"%.1f".format(sleepHours)} hrs", style = MaterialTheme.typography.bodySmall)
                // steps = 23 on 0..12 gives 25 stops, 0.5 hours apart, so a drag lands on values
                // such as 7.5, shown with one decimal by the label above.
                Slider(value = sleepHours,   onValueChange = { sleepHours = it },   valueRange = 0f..12f, steps = 23)

                Text("Energy: ${energy.toInt()}/10",         style = MaterialTheme.typography.bodySmall)
                Slider(value = energy,       onValueChange = { energy = it },       valueRange = 0f..10f, steps = 9)

                // Bound to triggers, which goes to onSave's triggers parameter despite the "Notes"
                // in its label.
                OutlinedTextField(
                    value = triggers, onValueChange = { triggers = it },
                    label = { Text("Triggers / Notes") },
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)
                )
                // Bound to note, passed to onSave as note.
                OutlinedTextField(
                    value = note, onValueChange = { note = it },
                    label = { Text("What happened today?") },
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)
                )

                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Only sets the flag passed to onSave; nothing in the dialog changes based on
                    // it.
                    Checkbox(checked = isPreset, onCheckedChange = { isPreset = it })
                    Text("Save as Config Preset")
                }
            }
        }
    )
}

// Labels of the missing permissions, sorted; permissions without a label fall back to their raw
// string, and distinct() and sorted() make the message stable regardless of set order.
internal fun formatMissing(labels: Map<String, String>, perms: Set<String>): String =
    perms.map { labels[it] ?: it }.distinct().sorted().joinToString(", ")

// One-line accessors for the dialog's state holders, used by its handler classes.
internal fun setAnxiety(state: MutableFloatState, value: Float) { state.floatValue = value }
/**
 * Each float setter stores the value as given, with no clamping to the slider's range, and any
 * composable reading that holder recomposes with the new value.
 */
internal fun setDepression(state: MutableFloatState, value: Float) { state.floatValue = value }
internal fun setEnergy(state: MutableFloatState, value: Float) { state.floatValue = value }
internal fun setSleep(state: MutableFloatState, value: Float) { state.floatValue = value }
internal fun setStress(state: MutableFloatState, value: Float) { state.floatValue = value }
/**
 * The String setters replace the whole text; the text fields in the dialog write through their own
 * delegates instead.
 */
internal fun setNote(state: MutableState<String>, value: String) { state.value = value }
internal fun setTriggers(state: MutableState<String>, value: String) { state.value = value }
internal fun setIsPreset(state: MutableState<Boolean>, value: Boolean) { state.value = value }
/**
 * The Health Connect setters write the same holder objects that the dialog's checkbox, spinner and
 * status line read, so a handler's change shows on the next recomposition.
 */
internal fun setHcChecked(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun setHcLoading(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun setHcStatusMsg(state: MutableState<String?>, value: String?) { state.value = value }
/**
 * The getters return the holder's current value at call time; a later slider change is not
 * reflected in a value already read.
 */
internal fun getAnxiety(state: MutableFloatState): Float = state.floatValue
internal fun getDepression(state: MutableFloatState): Float = state.floatValue
internal fun getEnergy(state: MutableFloatState): Float = state.floatValue
internal fun getSleep(state: MutableFloatState): Float = state.floatValue
internal fun getStress(state: MutableFloatState): Float = state.floatValue
internal fun getNote(state: MutableState<String>): String = state.value
internal fun getTriggers(state: MutableState<String>): String = state.value
internal fun getIsPreset(state: MutableState<Boolean>): Boolean = state.value
