/*
 * Builds the glowing-edges image from a frame using the current config, with processScale clamped
 * to 32..256, so 500 becomes 256.
 */
package com.velteren.simulator.ui.components

import android.graphics.Bitmap

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.ImageBitmap

internal suspend fun buildGlowingEdgesImage(
    frame         : Bitmap,
    currentConfig : State<GlowingEdgesConfig>
): ImageBitmap = buildGlowingEdgesBitmap(
    frame,
    currentConfig.value.processScale.coerceIn(32, 256),
    currentConfig.value
)
