/*
 * Holds the glowing-edges settings as one immutable value that starts disabled, so a change means
 * copying it with new fields.
 */
package com.velteren.simulator.ui.components

import androidx.compose.ui.graphics.Color

/**
 * Equality compares every field, so two configs with equal values match.
 */
data class GlowingEdgesConfig(
    val enabled: Boolean = false,
    val alpha: Float = 0.6f,
    val processScale: Int = 96,
    val tintColor: Color = Color.White,
    val levelsBlack: Float = 0.08f,
    val levelsWhite: Float = 0.92f,
    val levelsGamma: Float = 1.0f,
    val blurRadius: Int = 2,
    val colorizeStrength: Float = 0f,
    val displacementX: Float = 0f,
    val displacementY: Float = 0f
)
