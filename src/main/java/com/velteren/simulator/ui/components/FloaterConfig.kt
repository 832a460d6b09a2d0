package com.velteren.simulator.ui.components

import androidx.compose.ui.graphics.Color

/** Configuration for the floaters. */
data class FloaterConfig(
    val enabled: Boolean = false,
    val count: Int = 5,
    val minSizeFraction: Float = 0.01f,
    val maxSizeFraction: Float = 0.05f,
    val alpha: Float = 0.25f,
    val color: Color = Color.Black,
    val shape: FloaterShape = FloaterShape.Circle,
    val brownianStrength: Float = 0.0003f,
    val gyroSensitivity: Float = 0.002f,
    val damping: Float = 0.95f
)
