/*
 * Draws a layer of dim moving dots over existing content. A remembered particle list is kept at
 * the configured count, advanced once per frame by a BlueFieldTick, and redrawn on a full-size
 * Canvas. The latest config and brightness are held in updated state, so the frame loop and draw
 * code see new values without restarting. Each dot's alpha rises and falls with its t value and is
 * scaled by config alpha and surface brightness; the dot is drawn as a circle, arc or line
 * according to the configured shape.
 */
package com.velteren.simulator.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

// ── Blue Field entoptic ───────────────────────────────
// Small dim dots drift randomly across the screen — simulates a perceptual artefact.
// Draws on a transparent Canvas layered on top of existing content.

@Composable
fun BlueFieldOverlay(
    config: BlueFieldConfig,
    surfaceBrightness: Float = 1f,
    modifier: Modifier = Modifier
) {
    // Returning early skips every remember and effect below, so disabling the overlay drops the
    // dots; enabling it again starts from an empty list that is then refilled to the count.
    if (!config.enabled) return
    // The frame loop is started only once, so it reads config through this State rather than
    // through a value captured at launch.
    val currentConfig = rememberUpdatedState(config)
    val currentBrightness = rememberUpdatedState(surfaceBrightness)

    val dots = remember { mutableStateListOf<BFParticle>() }

    // This effect reruns only when the count changes: new dots are appended, and extra dots are
    // trimmed from the end.
    LaunchedEffect(config.count) {
        // Adjust particle count
        while (dots.size < config.count) dots.add(BFParticle())
        while (dots.size > config.count) dots.removeAt(dots.lastIndex)
    }

    // The Unit key starts the loop once, and it runs until the overlay leaves composition. Each
    // frame advances every dot by one BlueFieldTick step.
    LaunchedEffect(Unit) {
        val tick = BlueFieldTick(dots, currentConfig)
        while (true) {
            withFrameNanos(tick)
        }
    }

    Canvas(modifier = modifier.fillMaxSize()) {
        val cfg = currentConfig.value
        val brightness = currentBrightness.value
        dots.forEach { d ->
            val la = sin(d.t * PI).toFloat().coerceIn(0f, 1f)
            val fa = cfg.alpha * la * brightness
            // Near-invisible dots are skipped; for example, alpha 0.02 × 0.4 × 1 = 0.008 is not
            // drawn.
            if (fa < 0.01f) return@forEach

            // Dot positions are fractions of the canvas, scaled to pixels here.
            val cx = d.x * size.width
            val cy = d.y * size.height

            // Draw according to the configured dot shape
            when (cfg.dotShape) {
                BlueFieldDotShape.Circle -> {
                    drawCircle(
                        color = cfg.color.copy(alpha = fa),
                        radius = cfg.sizeMultiplier * 3.dp.toPx(),
                        center = Offset(cx, cy)
                    )
                }
                BlueFieldDotShape.Arc -> {
                    // The angle is converted from radians to degrees, and a 120° stroke is drawn
                    // on an 8dp box centred on the dot.
                    drawArc(
                        color = cfg.color.copy(alpha = fa),
                        startAngle = d.angle * 180f / PI.toFloat(),
                        sweepAngle = 120f,
                        useCenter = false,
                        topLeft = Offset(
                            cx - 4.dp.toPx() * cfg.sizeMultiplier,
                            cy - 4.dp.toPx() * cfg.sizeMultiplier
                        ),
                        size = Size(
                            8.dp.toPx() * cfg.sizeMultiplier,
                            8.dp.toPx() * cfg.sizeMultiplier
                        ),
                        style = Stroke(width = 1.5f)
                    )
                }
                BlueFieldDotShape.Spark -> {
                    // The line starts r behind the dot and ends 2r ahead along its angle, so it is
                    // 3r long; with a multiplier of 1 that is 9dp.
                    val r = 3.dp.toPx() * cfg.sizeMultiplier
                    drawLine(
                        color = cfg.color.copy(alpha = fa),
                        start = Offset(
                            cx - cos(d.angle) * r,
                            cy - sin(d.angle) * r
                        ),
                        end = Offset(
                            cos(d.angle) * r * 2f + cx,
                            sin(d.angle) * r * 2f + cy
                        ),
                        strokeWidth = 1.5f,
                        cap = StrokeCap.Round
                    )
                }
            }
        }
    }

}
