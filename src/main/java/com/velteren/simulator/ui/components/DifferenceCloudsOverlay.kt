/*
 * Draws an animated full-screen color field from a config: a frame loop advances a shared tick,
 * and each redraw samples two sums of four sine waves over a 28 by 28 grid. The absolute
 * difference of the sums sets each cell's hue offset, brightness and opacity. Both the loop and
 * the canvas read the latest config, so changes apply without restarting the loop.
 */
package com.velteren.simulator.ui.components

import android.graphics.Color as AndroidColor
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
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import kotlin.math.absoluteValue
import kotlin.math.sin
import kotlin.math.sqrt

// Animates a tick value per frame and paints a coarse grid of colored
// rectangles from the difference of two wave sums.
@Composable
fun DifferenceCloudsOverlay(
    config: DifferenceCloudsConfig,
    modifier: Modifier = Modifier
) {
    // When disabled, nothing is composed, so no frame loop runs and nothing is drawn.
    if (!config.enabled) return
    val currentConfig by rememberUpdatedState(config)
    val tick = remember { mutableFloatStateOf(0f) }

    // Keyed on Unit, the loop starts once and reads the newest speed through the updated state.
    LaunchedEffect(Unit) {
        val start = System.nanoTime()
        while (true) {
            // Speed multiplies total elapsed seconds at a rate from 0.9 to 10; for example, 2 s at
            // speed 0.5 gives 2 × 5.45 = 10.9.
            withFrameNanos { frameTimeNanos ->
                tick.floatValue = ((frameTimeNanos - start) / 1_000_000_000f) *
                    (0.9f + currentConfig.speed * 9.1f)
            }
        }
    }

    // Reading the tick inside the draw block redraws each frame without recomposing.
    androidx.compose.foundation.Canvas(modifier = modifier.fillMaxSize()) {
        val t = tick.floatValue
        val cfg = currentConfig
        val grid = 28
        val cellW = size.width / grid
        val cellH = size.height / grid
        val scale = cfg.scale.coerceIn(0.25f, 4f)
        val saturation = cfg.saturation.coerceIn(0f, 1f)

        for (y in 0 until grid) {
            for (x in 0 until grid) {
                val nx = (x.toFloat() / grid) * scale
                val ny = (y.toFloat() / grid) * scale
                val dx = nx - 0.5f
                val dy = ny - 0.5f
                val radial = sqrt(dx * dx + dy * dy)

                // Each sum of four sines lies in -4 to 4, so a minus b spans -8 to 8.
                val a = sin(nx * 6.28f + t) +
                    sin(ny * 6.28f + t * 0.71f) +
                    sin((nx + ny) * 4.71f + t * 1.11f) +
                    sin(radial * 10f + t * 0.83f)

                val b = sin(nx * 5.31f - t * 0.87f) +
                    sin(ny * 7.02f + t * 0.63f) +
                    sin((nx - ny) * 3.77f - t * 1.27f) +
                    sin(radial * 8.3f - t * 0.54f)

                val normalized = ((a - b).absoluteValue / 8f).coerceIn(0f, 1f)
                // Contrast stretches values around 0.5; for example, 0.7 with contrast 1 becomes
                // 0.9.
                val contrasted = ((normalized - 0.5f) * (1f + cfg.contrast) + 0.5f).coerceIn(0f, 1f)
                val hsvHue = (cfg.baseHue + contrasted * cfg.hueRange) % 360f

                val color = AndroidColor.HSVToColor(floatArrayOf(hsvHue, saturation, contrasted.coerceAtLeast(0.05f)))
                // Opacity and brightness are floored at 0.05, and the extra pixel of size covers
                // gaps left by fractional cell edges.
                drawRect(
                    color = Color(color).copy(alpha = cfg.alpha * contrasted.coerceIn(0.05f, 1f)),
                    topLeft = Offset(x * cellW, y * cellH),
                    size = Size(cellW + 1f, cellH + 1f),
                    blendMode = if (cfg.softLight) BlendMode.Softlight else BlendMode.Screen
                )
            }
        }
    }
}
