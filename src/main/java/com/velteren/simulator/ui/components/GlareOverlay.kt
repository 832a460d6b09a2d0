/*
 * Draws an animated star-shaped glare over its whole area, and draws nothing when disabled. Each
 * glare point gets twelve long rays, twelve shorter rays between them and a soft central disc, all
 * turned by a shared angle. That angle is a float state that survives recomposition. A launched
 * coroutine waits for every frame and passes the start time and that state to GlareTick, and the
 * Canvas reads the state each time it draws.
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
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun GlareOverlay(
    enabled: Boolean,
    edgePoints: List<Offset> = emptyList(),
    modifier: Modifier = Modifier
) {
    // When disabled, the function returns before any state, frame loop or drawing is set up.
    if (!enabled) return
    // The draw block always sees the newest edgePoints without restarting the frame loop.
    val currentPoints by rememberUpdatedState(edgePoints)
    // Holds the angle in degrees, which the ray angles below add to their own degree offsets.
    val rotation = remember { mutableFloatStateOf(0f) }
    // Updates the rotation angle on every frame.
    LaunchedEffect(Unit) {
        // Taken once before the loop, so every frame is given the same start reference.
        val startNs = System.nanoTime()
        // Runs until the effect is cancelled when this composable leaves composition.
        while (true) {
            withFrameNanos(GlareTick(startNs, rotation))
        }
    }
    Canvas(modifier.fillMaxSize()) {
        // The angle is read inside the draw phase, so a change triggers a redraw of the Canvas.
        val t = rotation.floatValue
        // Fallback glare positions (relative to the canvas size) when no points are given.
        val effectivePoints =
            if (currentPoints.isEmpty()) {
                listOf(Offset(0.2f, 0.3f), Offset(0.8f, 0.6f), Offset(0.5f, 0.2f))
            } else {
                currentPoints
            }
        for (pt in effectivePoints) {
            // Points are fractions of the canvas, so x = 0.2 on a 500 px wide canvas gives 100 px.
            val cx = pt.x * size.width
            val cy = pt.y * size.height
            val center = Offset(cx, cy)
            // Ray length is 14% of the shorter side: a 400×800 canvas gives 56 px.
            val maxLen = size.minDimension * 0.14f
            for (k in 0 until 12) {
                // Long rays are spaced every 30°, so k = 3 with t = 10 points at 100°.
                val rad = (PI / 180) * (k * 30f + t)
                val end =
                    Offset(
                        center.x + cos(rad).toFloat() * maxLen,
                        center.y + sin(rad).toFloat() * maxLen,
                    )
                drawLine(
                    brush =
                        Brush.linearGradient(
                            colors = listOf(Color.White.copy(alpha = 0.65f), Color.Transparent),
                            start = center,
                            end = end,
                        ),
                    start = center,
                    end = end,
                    strokeWidth = 3.5f,
                )
            }
            for (k in 0 until 12) {
                // The 15° shift places each short ray midway between two long ones, at 60% of
                // their length.
                val rad = (k * 30f + 15f + t) * (PI / 180)
                val end =
                    Offset(
                        center.x + cos(rad).toFloat() * maxLen * 0.6f,
                        center.y + sin(rad).toFloat() * maxLen * 0.6f,
                    )
                drawLine(
                    brush =
                        Brush.linearGradient(
                            colors = listOf(Color.White.copy(alpha = 0.3f), Color.Transparent),
                            start = center,
                            end = end,
                        ),
                    start = center,
                    end = end,
                    strokeWidth = 1.5f,
                )
            }
            // The glowing core has a quarter of the ray length as its radius: 56 px rays give 14
            // px.
            drawCircle(
                brush =
                    Brush.radialGradient(
                        colors = listOf(Color.White.copy(alpha = 0.85f), Color.Transparent),
                        center = center,
                        radius = maxLen * 0.25f,
                    ),
                radius = maxLen * 0.25f,
                center = center,
            )
        }
    }
}
