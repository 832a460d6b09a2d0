package com.velteren.simulator.ui.viewmodel

/**
 * Aggregate averages over logged entries.
 */
data class Stats(
    val avgAnxiety: Float,
    val avgEnergy: Float,
    val avgSnow: Float,
    val avgSpeed: Float,
)
