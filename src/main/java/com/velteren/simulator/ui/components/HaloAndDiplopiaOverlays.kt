/*
 * Draws two full-size Compose canvas overlays: glowing rings centered on the canvas, and a
 * half-transparent, shifted and optionally rotated copy of a bitmap. Both composables return
 * before creating a Canvas when they would draw nothing.
 */
package com.velteren.simulator.ui.components

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun HaloOverlay(
    haloEnabled: Boolean,
    nearHaloEnabled: Boolean,
    modifier: Modifier = Modifier,
) {
    if (!haloEnabled && !nearHaloEnabled) return

    Canvas(modifier = modifier.fillMaxSize()) {
        // Rings scale with the shorter side; on a 1080x1920 canvas the first ring's circle has
        // radius 432 px.
        val radius = size.minDimension

        if (haloEnabled) {
            // The gradient radius matches the circle radius, so the stops are fractions of the
            // drawn circle: the colored band spans 0.6 to 0.7 of 432 px, about 259 to 302 px.
            drawCircle(
                brush = Brush.radialGradient(
                    0.5f to Color.Transparent,
                    0.6f to Color.Red.copy(alpha = 0.2f),
                    0.65f to Color.Green.copy(alpha = 0.2f),
                    0.7f to Color.Blue.copy(alpha = 0.2f),
                    0.8f to Color.Transparent,
                    center = center,
                    radius = radius * 0.4f,
                ),
                radius = radius * 0.4f,
                center = center,
            )
        }

        if (nearHaloEnabled) {
            // Grows from clear at the center to white, then dark at the rim, 0.6 of the shorter
            // side.
            drawCircle(
                brush = Brush.radialGradient(
                    0.2f to Color.Transparent,
                    0.8f to Color.White.copy(alpha = 0.3f),
                    1.0f to Color.Black.copy(alpha = 0.8f),
                    center = center,
                    radius = radius * 0.6f,
                ),
                radius = radius * 0.6f,
                center = center,
            )
        }
    }
}

@Composable
fun DiplopiaOverlay(
    frame: Bitmap?,
    intensity: Float,
    directionAngle: Float,
    rotationDegrees: Float = 0f,
    modifier: Modifier = Modifier,
) {
    if (frame == null || intensity <= 0f) return

    // Lets the draw lambda read the newest arguments on each draw.
    val latestFrame by rememberUpdatedState(frame)
    val curIntensity by rememberUpdatedState(intensity)
    val curAngle by rememberUpdatedState(directionAngle)
    val curRot by rememberUpdatedState(rotationDegrees)

    Canvas(modifier = modifier.fillMaxSize()) {
        val currentFrame = latestFrame ?: return@Canvas
        val alpha = 128
        // Converts degrees to radians; for example, 90 degrees, intensity 1 and width 1000 give dx
        // about 0 and dy 150.
        val rad = curAngle * (PI / 180)
        val maxOffset = size.width * 0.15f
        val dx = cos(rad).toFloat() * curIntensity * maxOffset
        val dy = sin(rad).toFloat() * curIntensity * maxOffset

        val paint = Paint().apply {
            this.alpha = alpha
        }

        val matrix = Matrix().apply {
            // Scale to the canvas, then rotate around its center
            setScale(size.width / currentFrame.width, size.height / currentFrame.height)
            // Moves the scaled image's center to the origin so the rotation turns it around the
            // canvas center, then moves it back.
            postTranslate(-size.width / 2f, -size.height / 2f)
            postRotate(curRot)
            postTranslate(size.width / 2f, size.height / 2f)
            postTranslate(dx, dy)
        }

        // Paint alpha 128 of 255 draws the copy at about half opacity.
        drawContext.canvas.nativeCanvas.drawBitmap(currentFrame, matrix, paint)
    }
}
