package com.velteren.simulator.util

/**
 * Defaults of 5 for energy and stress mean no client or no heart-rate data, so they cannot be told
 * apart from real mid-scale readings.
 */
data class HealthSnapshot(
    /** Total sleep duration in the last 48 h, in hours (0.0–24.0). */
    val sleepHours: Float,
    /** Normalised energy score 0–10 derived from step count. */
    val energyScore: Int,
    /** Normalised stress score 0–10 derived from average heart rate. */
    val stressScore: Int,
    /** Raw step count over the last 24 h. */
    val rawSteps: Long,
    /** Raw average heart rate in BPM, or null if no readings available. */
    val avgHeartRateBpm: Double?,
)
