/*
 * Draws translucent, shifted copies of a captured frame over the whole composable to form a trail.
 * The trail direction blends a fixed angle from the config with the given motion vector. When the
 * shape is Circle, every copy is clipped to a circle centred on the canvas. Copies are painted
 * from the farthest and faintest to the nearest and strongest.
 */
package com.velteren.simulator.ui.components

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.nativeCanvas
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

// Palinopsia overlay: draws a fading, offset trail of the captured frame,
// optionally clipped to a centered circle.
@Composable
fun PalinopsiaOverlay(
    config: PalinopsiaConfig,
    capturedFrame: Bitmap?,
    motionDir: Offset,
    modifier: Modifier = Modifier
) {
    // Nothing is drawn while the effect is disabled or no frame has been captured.
    if (!config.enabled || capturedFrame == null) return
    val currentConfig by rememberUpdatedState(config)
    val currentFrame by rememberUpdatedState(capturedFrame)
    val currentMotion by rememberUpdatedState(motionDir)

    Canvas(modifier.fillMaxSize()) {
        val cfg = currentConfig
        val bmp = currentFrame ?: return@Canvas
        // A manual angle of 90 degrees gives about (0, 1), which points down on the canvas.
        val manualRad = cfg.manualAngle * (PI / 180.0)
        val manualDir = Offset(cos(manualRad).toFloat(), sin(manualRad).toFloat())
        val dir = Offset(
            lerp(manualDir.x, currentMotion.x, cfg.motionDirectionWeight),
            lerp(manualDir.y, currentMotion.y, cfg.motionDirectionWeight)
        )
        // The circle radius is a fraction of the shorter canvas side.
        val radius = size.minDimension * cfg.circleRadiusFraction
        val n = drawContext.canvas.nativeCanvas

        if (cfg.shape == PalinopsiaShape.Circle) {
            // The canvas is saved before clipping so that the restore at the end removes the clip.
            n.save()
            val clipPath = android.graphics.Path().apply {
                addOval(
                    RectF(size.width / 2f - radius, size.height / 2f - radius, size.width / 2f + radius, size.height / 2f + radius),
                    android.graphics.Path.Direction.CW
                )
            }
            n.clipPath(clipPath)
        }

        // Scaling by these factors stretches the bitmap to fill the canvas; the aspect ratio is
        // not kept.
        val scaleX = size.width / bmp.width
        val scaleY = size.height / bmp.height
        val count = cfg.trailCount.coerceIn(1, 5)
        for (i in count downTo 1) {
            // With count 3, i runs 3, 2, 1 and fraction is 1, 0.5, 0. With count 1, the divisor is
            // clamped to 1, so the single copy gets fraction 0.
            val fraction = (i - 1).toFloat() / (count - 1).coerceAtLeast(1)
            // Alpha falls to 12% of trailAlpha for the farthest copy (fraction 1).
            val alpha = (cfg.trailAlpha * (1.0f - fraction * 0.88f) * 255).toInt().coerceIn(0, 255)
            // With count 3, the farthest copy is shifted by 3 × trailOffsetPx and the nearest is
            // not shifted.
            val offsetPx = cfg.trailOffsetPx * fraction * count

            // After scaling, the copy is rotated by ghostRotation degrees about the canvas centre,
            // then shifted against the trail direction.
            val mat = Matrix().apply {
                setScale(scaleX, scaleY)
                postTranslate(-size.width / 2f, -size.height / 2f)
                postRotate(cfg.ghostRotation)
                postTranslate(size.width / 2f, size.height / 2f)
                postTranslate(-dir.x * offsetPx, -dir.y * offsetPx)
            }
            val paint = android.graphics.Paint().apply {
                this.alpha = alpha
            }
            n.drawBitmap(bmp, mat, paint)
        }

        if (cfg.shape == PalinopsiaShape.Circle) {
            n.restore()
        }
    }
}

/**
 * A fraction of 0 returns start and 1 returns stop; values outside that range extrapolate.
 */
private fun lerp(start: Float, stop: Float, fraction: Float): Float = (1 - fraction) * start + fraction * stop
