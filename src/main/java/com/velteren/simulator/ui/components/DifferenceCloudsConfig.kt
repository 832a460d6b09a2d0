package com.velteren.simulator.ui.components

/** Configuration for the difference clouds effect. */
data class DifferenceCloudsConfig(
    val enabled: Boolean = false,
    val alpha: Float = 0.40f,
    val speed: Float = 1.0f,
    val scale: Float = 1.0f,
    val baseHue: Float = 200f,
    val hueRange: Float = 60f,
    val saturation: Float = 0.75f,
    val contrast: Float = 0.50f,
    val softLight: Boolean = true
)
