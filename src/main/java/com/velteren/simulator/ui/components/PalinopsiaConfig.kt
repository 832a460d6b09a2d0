/*
 * Holds the palinopsia settings as one immutable value, disabled by default, with separate trail
 * and ghost fields beside a type, shape and angle.
 */
package com.velteren.simulator.ui.components

/**
 * Equality compares every field, so two configs with equal values match.
 */
data class PalinopsiaConfig(
    val enabled: Boolean = false,
    val type: PalinopsiaType = PalinopsiaType.Illusory,
    val trailCount: Int = 5,
    val trailAlpha: Float = 0.28f,
    val trailOffsetPx: Float = 30f,
    val ghostCount: Int = 3,
    val ghostAlpha: Float = 0.25f,
    val ghostLifeSec: Float = 2.0f,
    val circleRadiusFraction: Float = 0.38f,
    val motionDirectionWeight: Float = 1.0f,
    val manualAngle: Float = 0f,
    val shape: PalinopsiaShape = PalinopsiaShape.Circle,
    val ghostRotation: Float = 0f
)
