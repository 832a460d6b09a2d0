/*
 * On success the three states and an import summary are set. If fetchHealthData throws, the states
 * keep their values and only the failure message is set.
 */
package com.velteren.simulator.ui.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

import com.velteren.simulator.util.HealthConnectManager

/**
 * Fetches data from Health Connect and writes the values into the caller's
 * state vars. A human-readable status message is also produced.
 */
internal suspend fun importHealthData(
    manager      : HealthConnectManager,
    sleep        : MutableFloatState,
    energy       : MutableFloatState,
    stress       : MutableFloatState,
    hcStatusMsg  : MutableState<String?>,
    hcLoading    : MutableState<Boolean>
) {
    try {
        val snap = manager.fetchHealthData()
        sleep.floatValue  = snap.sleepHours
        energy.floatValue = snap.energyScore.toFloat()
        stress.floatValue = snap.stressScore.toFloat()
        // Heart rate is optional, and the suffix is empty when it is absent; otherwise bpm is
        // truncated, so 72.8 gives " · 72 bpm avg".
        val hrStr = snap.avgHeartRateBpm?.let { " · ${it.toInt()} bpm avg" } ?: ""
        hcStatusMsg.value = "Imported ✓  ${snap.rawSteps} steps · ${String.format("%.1f", snap.sleepHours)} h sleep$hrStr"
    } catch (e: Exception) {
        hcStatusMsg.value = "Fetch failed: ${e.localizedMessage}"
    } finally {
        // Kept in finally so the loading flag is cleared even when fetching throws.
        hcLoading.value = false
    }
}
