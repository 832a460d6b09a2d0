package com.velteren.simulator.ui.components

/** Motion pattern for the snowflake layers */
enum class SnowMotionPattern {
    /**
     * Order of the entries is their ordinal.
     */
    RandomNoise,
    Circular,
    HorizontalShift
}
