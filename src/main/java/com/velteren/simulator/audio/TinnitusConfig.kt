/*
 * Immutable settings for TinnitusPlayer; the player reads a fresh copy once per buffer, so changes
 * take effect at buffer boundaries.
 */
package com.velteren.simulator.audio

data class TinnitusConfig(
    val enabled: Boolean = false,
    val type: TinnitusType = TinnitusType.PureTone,
    val baseFreq: Float = 4000f,
    val volume: Float = 0.1f,
    val freqVariationHz: Float = 200f,
    val pulseRateHz: Float = 2f,
    val secondaryFreqMultipliers: List<Float> = listOf(1.5f, 2.0f)
)
