package com.velteren.simulator.ui.components

import androidx.compose.ui.graphics.Color

/** Configuration for the blue field effect. */
data class BlueFieldConfig(
    val enabled: Boolean = false,
    val count: Int = 120,
    val dotShape: BlueFieldDotShape = BlueFieldDotShape.Circle,
    val movementType: BlueFieldMovement = BlueFieldMovement.Squiggly,
    val color: Color = Color.White,
    val alpha: Float = 0.5f,
    val speed: Float = 1.0f,
    val scale: Float = 1.0f,
    val sizeMultiplier: Float = 1.0f
)
