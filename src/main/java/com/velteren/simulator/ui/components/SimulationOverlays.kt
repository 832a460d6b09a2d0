/*
 * Draws an animated grain overlay in Compose by tiling a random 256×256 black-and-white bitmap
 * across the canvas and shifting the tiles on each frame, and also builds random particles. The
 * overlay makes its bitmap once. A frame loop writes a time value t, which the Canvas reads. From
 * t and the chosen motion pattern the Canvas picks an offset, then draws the scaled tiles shifted
 * by that offset.
 */
package com.velteren.simulator.ui.components

import android.graphics.Bitmap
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
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.withTransform
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

@Composable
fun VelteRenOverlay(
    intensity: Float,
    alpha: Float = 0.6f,
    grainSize: Float,
    speed: Float,
    motionPattern: SnowMotionPattern,
    modifier: Modifier = Modifier
) {
    if (intensity <= 0.01f || alpha <= 0.01f) return

    val noise = remember { createNoiseBitmap(256, 256) }

    // Updated state lets the never-restarted frame loop and the Canvas read the latest speed and
    // pattern.
    val currentSpeed by rememberUpdatedState(speed)
    val currentMotionPattern by rememberUpdatedState(motionPattern)
    var t by remember { mutableFloatStateOf(0f) }

    // Keyed on Unit, so the loop starts once. t is elapsed seconds times the current speed, for
    // example 2 s at speed 1.5 gives t = 3. Because the Canvas reads t, each write redraws it.
    LaunchedEffect(Unit) {
        val start = System.nanoTime()
        while (true) {
            withFrameNanos { frameNanos ->
                val dtSeconds = (frameNanos - start) / 1_000_000_000f
                t = dtSeconds * currentSpeed
            }
        }
    }

    Canvas(modifier = modifier.fillMaxSize()) {
        val time = t
        val scaleFactor = grainSize

        var offsetX = 0f
        var offsetY = 0f

        // RandomNoise jumps anywhere in 0 to 512 on every draw. Circular moves on a 50-unit circle
        // with up to 20 units of vertical jitter. HorizontalShift scrolls 100 units per unit of t
        // and wraps at 512.
        when (currentMotionPattern) {
            SnowMotionPattern.RandomNoise -> {
                offsetX = (Random.nextFloat() * 512f)
                offsetY = (Random.nextFloat() * 512f)
            }
            SnowMotionPattern.Circular -> {
                offsetX = (cos(time) * 50f)
                offsetY = (sin(time) * 50f) + (Random.nextFloat() * 20f)
            }
            SnowMotionPattern.HorizontalShift -> {
                offsetX = (time * 100f) % 512f
                offsetY = (Random.nextFloat() * 20f)
            }
        }

        withTransform({
            scale(scaleFactor, scaleFactor, pivot = Offset.Zero)
        }) {
            // Tile the 256px noise texture, with an extra tile on each side to cover the scroll offset
            val tilesX = kotlin.math.ceil((size.width / scaleFactor) / 256f).toInt() + 2
            val tilesY = kotlin.math.ceil((size.height / scaleFactor) / 256f).toInt() + 2

            // Width 1080 at scale 2 gives ceil(540 / 256) + 2 = 5, so tx runs from -1 to 4, which
            // is six tiles.
            for (ty in -1 until tilesY) {
                for (tx in -1 until tilesX) {
                    // The modulo keeps the shift within one tile, so offsetX 300 moves every tile
                    // left by 44.
                    val x = (tx * 256f) - (offsetX % 256f)
                    val y = (ty * 256f) - (offsetY % 256f)

                    drawImage(
                        image = noise,
                        topLeft = Offset(x, y),
                        alpha = (intensity * alpha).coerceIn(0f, 1f),
                        blendMode = BlendMode.SrcOver
                    )
                }
            }
        }
    }
}

fun createNoiseBitmap(width: Int, height: Int): ImageBitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val pixels = IntArray(width * height)

    // Values above 0.4 stay transparent, so about 40% of pixels are opaque, split evenly between
    // black and white.
    for (i in pixels.indices) {
        val opacity = Random.nextFloat()
        if (opacity > 0.4f) {
            pixels[i] = android.graphics.Color.TRANSPARENT
        } else {
            val isWhite = Random.nextBoolean()
            val color = if (isWhite) 255 else 0
            pixels[i] = android.graphics.Color.argb(255, color, color, color)
        }
    }

    bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    return bitmap.asImageBitmap()
}

/**
 * Only Worm gets points, 3 to 7 of them because the upper bound is exclusive, and each coordinate
 * lies within ±0.075.
 */
internal fun makeParticle(): FloaterParticle {
    val shape = FloaterShape.values().random()
    return FloaterParticle(
        type = shape,
        wormPoints = if (shape == FloaterShape.Worm) {
            List(Random.nextInt(3, 8)) { 
                Offset((Random.nextFloat() - 0.5f) * 0.15f, (Random.nextFloat() - 0.5f) * 0.15f) 
            }
        } else emptyList()
    )
}
