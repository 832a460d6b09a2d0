package com.velteren.simulator.audio

/**
 * Each value selects one synthesis branch in TinnitusPlayer.
 */
enum class TinnitusType {
    PureTone,          // Continuous high-pitched tone
    WhiteNoise,        // Static white noise
    PinkNoise,         // Smoother pink noise filter
    BrownNoise,        // Deeper Brownian noise
    FrequencyVariation,// Slowly wobbling frequencies
    MultiFrequency,    // Base tone plus higher multiples
    Pulsing            // Pulsing tone
}
