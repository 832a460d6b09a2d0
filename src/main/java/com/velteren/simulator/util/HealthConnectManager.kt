package com.velteren.simulator.util

import android.content.Context
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * Thin wrapper around [HealthConnectClient] for the simulator.
 *
 * Reads recent data for:
 *  • **SleepSession** — total sleep duration over the last 48 hours → `sleepHours`
 *  • **Steps** — cumulative step count over the last 24 hours → `energyScore` (1 000 steps ≈ 1 point, capped 0–10)
 *  • **HeartRate** — average BPM over the last 24 hours → `stressScore` (resting 60 BPM baseline → 0; 100 BPM → 10)
 *
 * Simplifications:
 *  - Raw sensor aggregates only.
 *  - `stressScore` uses a linear HR→0-10 mapping rather than HRV analysis.
 *  - `energyScore` step → activity heuristic; no calorie modelling.
 *
 * The client is only created when the SDK is available; check [isAvailable].
 */
class HealthConnectManager(context: Context) {

    /** Health Connect SDK availability status. */
    val sdkStatus: Int = HealthConnectClient.getSdkStatus(context)

    /**
     * Null when the SDK is not available, so every read below must handle a missing client instead
     * of throwing.
     */
    private val client: HealthConnectClient? =
        if (sdkStatus == HealthConnectClient.SDK_AVAILABLE) {
            HealthConnectClient.getOrCreate(context)
        } else {
            null
        }

    val isAvailable: Boolean get() = client != null

    /** Reads permissions currently granted by the user for this app. */
    suspend fun getGrantedPermissions(): Set<String> {
        return client?.permissionController?.getGrantedPermissions() ?: emptySet()
    }

    /** Fetch all health metrics in one call; defaults are returned when no client exists. */
    suspend fun fetchHealthData(): HealthSnapshot {
        // Without a client, returns zero sleep and steps with neutral mid-scale energy and stress
        // of 5, and no heart rate.
        val client = client ?: return HealthSnapshot(0f, 5, 5, 0L, null)
        val end = Instant.now()
        // Steps and heart rate share this 24 h window; sleep uses a separate 48 h window, so one
        // night is not cut off at the boundary.
        val start = end.minus(24, ChronoUnit.HOURS)
        val window = TimeRangeFilter.between(start, end)

        // Sleep (48 h window)
        val sleepSessions = client.readRecords(
            ReadRecordsRequest(
                SleepSessionRecord::class,
                timeRangeFilter = TimeRangeFilter.between(end.minus(48, ChronoUnit.HOURS), end),
            )
        )
        // Sums whole session spans, so a session starting before the window still counts in full,
        // and overlapping sessions are counted twice.
        val totalSleepMs = sleepSessions.records.sumOf { session ->
            session.endTime.toEpochMilli() - session.startTime.toEpochMilli()
        }
        // 27 000 000 ms gives 7.5 h; 48 h of sessions would exceed 24, hence the cap.
        val sleepHours = (totalSleepMs / 3_600_000f).coerceIn(0f, 24f)

        // Steps
        val stepsRecords = client.readRecords(
            ReadRecordsRequest(StepsRecord::class, timeRangeFilter = window)
        )
        // Example: 7 450 steps gives 7.45, which truncates to energy 7.
        val totalSteps = stepsRecords.records.sumOf { it.count }
        // Heuristic: every 1 000 steps = 1 energy point, capped at 10.
        val energyScore = (totalSteps / 1_000f).coerceIn(0f, 10f).toInt()

        // Heart Rate
        val hrRecords = client.readRecords(
            ReadRecordsRequest(HeartRateRecord::class, timeRangeFilter = window)
        )
        // Averages every sample, not every record, so long records weigh more; with no samples
        // this is null.
        val avgHr = hrRecords.records
            .flatMap { it.samples }
            .takeIf { it.isNotEmpty() }
            ?.map { it.beatsPerMinute }
            ?.average()
        // Map HR 60–100 BPM → stress score 0–10.
        val stressScore = avgHr?.let {
            // Example: 82 BPM gives (82 − 60) / 4 = 5.5, truncated to 5; below 60 gives 0, and 100
            // or more gives 10.
            val raw = ((it - 60.0) / 4.0).coerceIn(0.0, 10.0)
            raw.toInt()
        } ?: 5

        return HealthSnapshot(
            sleepHours = sleepHours,
            energyScore = energyScore,
            stressScore = stressScore,
            rawSteps = totalSteps,
            avgHeartRateBpm = avgHr,
        )
    }
}

/**
 * Read-only access for the three record types fetchHealthData queries; adding a record read there
 * requires adding its permission here too.
 */
val HEALTH_PERMISSIONS = setOf(
    HealthPermission.getReadPermission(SleepSessionRecord::class),
    HealthPermission.getReadPermission(StepsRecord::class),
    HealthPermission.getReadPermission(HeartRateRecord::class),
)
