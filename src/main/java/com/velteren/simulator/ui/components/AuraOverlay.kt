/*
 * Draws an animated aura effect over its whole area, scaled and faded by intensity, as either a
 * white central blur or a rotating dashed arc. A frame loop updates shared rotation and pulse
 * state. The canvas reads that state each time it draws.
 */
package com.velteren.simulator.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import kotlin.math.sin

@Composable
fun AuraOverlay(
    intensity: Float,
    type: AuraType,
    modifier: Modifier = Modifier
) {
    // At or below 0.01 intensity the composable returns at once, so nothing is drawn and no
    // animation loop starts.
    if (intensity <= 0.01f) return

    // Lets the draw block read the newest type passed in without restarting the frame loop below.
    val currentType by rememberUpdatedState(type)
    var rotation by remember { mutableFloatStateOf(0f) }
    var pulse by remember { mutableFloatStateOf(0f) }

    // Drives the rotation and pulse animation once per frame
    LaunchedEffect(Unit) {
        val startTime = System.nanoTime()
        // Runs until the composable leaves composition, which cancels the effect and ends the
        // loop.
        while (true) {
            withFrameNanos { frameTime ->
                val elapsed = ((frameTime - startTime) / 1_000_000f)
                // Turns at 0.1 degree per millisecond, which is 100 degrees a second; for example
                // 5000 ms gives 500, which wraps to 140.
                rotation = (elapsed * 0.1f) % 360f
                // Maps the sine from -1..1 into 0..1, with one cycle about every 126 ms.
                pulse = (sin(elapsed * 0.05f) + 1f) / 2f
            }
        }
    }

    Canvas(modifier.fillMaxSize()) {
        val center = Offset(size.width / 2, size.height / 2)
        // Uses the full shorter side, not half of it; a 400 by 800 canvas gives 400.
        val radius = size.minDimension

        when (currentType) {
            AuraType.Scotoma -> {
                // Central blind spot
                // Grow radius slightly with intensity
                val currentRadius = radius * 0.2f * (intensity + 1f)
                // At intensity 0.5 the radius is 0.3 of the shorter side, and intensity also sets
                // the alpha.
                drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            Color.White.copy(alpha = 0.9f),
                            Color.Gray.copy(alpha = 0.5f),
                            Color.Transparent
                        ),
                        center = center,
                        radius = currentRadius
                    ),
                    radius = currentRadius,
                    center = center,
                    alpha = intensity
                )
            }

            AuraType.Fortification -> {
                // Grows from 0.3 of the shorter side at intensity 0 to 0.45 at intensity 1.
                val currentRadius = radius * 0.3f * (1f + 0.5f * intensity)
                val angle = rotation
                
                val arcRect = androidx.compose.ui.geometry.Rect(
                    left = center.x - currentRadius,
                    top = center.y - currentRadius,
                    right = center.x + currentRadius,
                    bottom = center.y + currentRadius
                )
                
                rotate(angle, pivot = center) {
                    // The 160-degree arc turns with rotation, and its gradient turns with it. The
                    // bright band falls between 72 and 108 degrees of the gradient, and the stroke
                    // is 40 to 50 pixels wide with 10-pixel dashes.
                    drawArc(
                        brush = Brush.sweepGradient(
                            0f to Color.Transparent,
                            0.2f to Color.White.copy(alpha = 0.9f),
                            0.3f to Color(0xFFE0E0FF).copy(alpha = 0.8f),
                            0.5f to Color.Transparent,
                            1f to Color.Transparent,
                            center = center
                        ),
                        startAngle = 0f,
                        sweepAngle = 160f,
                        useCenter = false,
                        topLeft = arcRect.topLeft,
                        size = androidx.compose.ui.geometry.Size(currentRadius * 2, currentRadius * 2),
                        alpha = intensity,
                        style = Stroke(
                            width = 40f + (pulse * 10f),
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                        )
                    )
                }
            }
            else -> {}
        }
    }
}
