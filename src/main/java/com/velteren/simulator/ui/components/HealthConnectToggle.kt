/*
 * Handles the Health Connect toggle. When it is switched on, a coroutine checks that the SDK is
 * available, then reads the granted permissions. If every required permission is held, it imports
 * a health snapshot into the sleep, energy and stress states. Otherwise it requests permissions
 * through the launcher. Switching the toggle off only records the unchecked value.
 */
package com.velteren.simulator.ui.components

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.health.connect.client.HealthConnectClient
import com.velteren.simulator.util.HEALTH_PERMISSIONS
import com.velteren.simulator.util.HealthConnectManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HealthConnectToggle(
    private val scope: CoroutineScope,
    private val hcChecked: MutableState<Boolean>,
    private val hcStatusMsg: MutableState<String?>,
    private val hcManager: HealthConnectManager,
    private val permissionLauncher: ManagedActivityResultLauncher<Set<String>, Set<String>>,
    private val hcLoading: MutableState<Boolean>,
    private val sleep: MutableFloatState,
    private val energy: MutableFloatState,
    private val stress: MutableFloatState,
    private val permissionLabels: Map<String, String>,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // The checked value is recorded first, so the toggle reflects the user's tap before the
        // asynchronous checks run; the later failure paths set it back to false.
        setHcChecked(hcChecked, it)
        if (it) {
            // Clears any message left by an earlier attempt before starting a new one.
            setHcStatusMsg(hcStatusMsg, null)
            scope.launch {
                // Any SDK status other than SDK_AVAILABLE unchecks the toggle and stops the
                // coroutine.
                if (hcManager.sdkStatus != HealthConnectClient.SDK_AVAILABLE) {
                    setHcChecked(hcChecked, false)
                    setHcStatusMsg(
                        hcStatusMsg,
                        "Health Connect is unavailable or out of date. Install or update it and try again."
                    )
                    return@launch
                }
                // A failed permission query also unchecks the toggle; a null localizedMessage
                // would appear in the text as "null".
                val granted = try {
                    hcManager.getGrantedPermissions()
                } catch (e: Exception) {
                    setHcChecked(hcChecked, false)
                    setHcStatusMsg(hcStatusMsg, "Could not check permissions: ${e.localizedMessage}")
                    return@launch
                }
                // Set difference: extra granted permissions are ignored, and an empty result means
                // every required one is held.
                val missing = HEALTH_PERMISSIONS - granted
                if (missing.isEmpty()) {
                    setHcLoading(hcLoading, true)
                    try {
                        val snapshot = hcManager.fetchHealthData()
                        setSleep(sleep, snapshot.sleepHours)
                        setEnergy(energy, snapshot.energyScore.toFloat())
                        setStress(stress, snapshot.stressScore.toFloat())
                        // Heart rate is optional and truncated, so 72.8 gives " · 72 bpm avg" and
                        // null gives an empty string; sleep 7.46 is shown as "7.5".
                        val bpmStr = snapshot.avgHeartRateBpm?.let { " · ${it.toInt()} bpm avg" } ?: ""
                        setHcStatusMsg(
                            hcStatusMsg,
                            "Imported ✓  ${snapshot.rawSteps} steps · ${String.format(
                                "%.1f",
                                snapshot.sleepHours
                            )} h sleep$bpmStr"
                        )
                    } catch (e: Exception) {
                        setHcStatusMsg(hcStatusMsg, "Fetch failed: ${e.localizedMessage}")
                    } finally {
                        // Runs after both success and failure, so the loading flag never stays on;
                        // a failed fetch still leaves the toggle checked.
                        setHcLoading(hcLoading, false)
                    }
                } else {
                    // Ask for the full permission set; the result is handled by the launcher's callback
                    setHcStatusMsg(
                        hcStatusMsg,
                        "Requesting permissions: ${formatMissing(permissionLabels, missing)}"
                    )
                    permissionLauncher.launch(HEALTH_PERMISSIONS)
                }
            }
        }
    }
}
