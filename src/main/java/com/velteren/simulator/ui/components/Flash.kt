package com.velteren.simulator.ui.components

import androidx.compose.ui.graphics.Color

/** A single flash with position, size, remaining life and color. */
data class Flash(val x: Float, val y: Float, val size: Float, var life: Float, val color: Color)
