/*
 * Draws glowing edges from one captured frame over whatever is behind it. The composable rebuilds
 * the edge image on a background dispatcher each time a new frame arrives, keeps it in remembered
 * state, and paints it with soft-light blending, plus an optional offset second pass. The bitmap
 * builder downsamples the frame, takes Sobel gradient magnitudes of its luma, applies levels and
 * gamma, blurs with a separable Gaussian, and tints the result. All image work uses row-major
 * float or int arrays of width times height.
 */
package com.velteren.simulator.ui.components

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Bright edges overlay from a single captured frame.
 * - Heavy processing runs off-main; results composited as ImageBitmap.
 */
@Composable
fun GlowingEdgesOverlay(
    config: GlowingEdgesConfig,
    frame: Bitmap?,
    modifier: Modifier = Modifier
) {
    // Nothing is drawn, and no work starts, while the overlay is disabled or no frame is supplied.
    if (!config.enabled || frame == null) return

    // The effect and the draw block both read the latest config through this holder, so a config
    // change alone does not restart the image build.
    val currentConfig = rememberUpdatedState(config)
    val edgeBitmap = remember { mutableStateOf<ImageBitmap?>(null) }

    // Keyed on the frame only, so a new frame cancels any running build and starts another.
    LaunchedEffect(frame) {
        val bmp = withContext(Dispatchers.Default) {
            buildGlowingEdgesImage(frame, currentConfig)
        }
        // Writing the state triggers recomposition, which draws the new image.
        edgeBitmap.value = bmp
    }

    val img = edgeBitmap.value
    if (img != null) {
        Canvas(modifier.fillMaxSize()) {
            val conf = currentConfig.value
            val w = size.width.toInt()
            val h = size.height.toInt()

            // Render with Softlight over whatever is behind.
            val colorFilter = if (conf.tintColor == androidx.compose.ui.graphics.Color.White || conf.colorizeStrength > 0f) {
                null
            } else {
                ColorFilter.tint(conf.tintColor, BlendMode.Modulate)
            }
            val src = IntSize(img.width, img.height)

            drawImage(
                image = img,
                srcOffset = IntOffset.Zero,
                srcSize = src,
                dstOffset = IntOffset.Zero,
                dstSize = IntSize(w, h),
                alpha = conf.alpha,
                colorFilter = colorFilter,
                blendMode = BlendMode.Softlight,
                filterQuality = FilterQuality.Low
            )
            // The offset copy at 45% of the alpha gives a faint doubled ghost of the edges.
            if (conf.displacementX != 0f || conf.displacementY != 0f) {
                drawImage(
                    image = img,
                    srcOffset = IntOffset.Zero,
                    srcSize = src,
                    dstOffset = IntOffset(conf.displacementX.toInt(), conf.displacementY.toInt()),
                    dstSize = IntSize(w, h),
                    alpha = conf.alpha * 0.45f,
                    colorFilter = colorFilter,
                    blendMode = BlendMode.Softlight,
                    filterQuality = FilterQuality.Low
                )
            }
        }
    }
}

/** ---------- Helpers ---------- */

internal fun buildGlowingEdgesBitmap(
    src: Bitmap,
    scale: Int,
    cfg: GlowingEdgesConfig,
): ImageBitmap {
    val srcW = src.width
    val srcH = src.height
    // The working height keeps the source aspect ratio: a 1920x1080 frame at scale 320 gives an
    // aspect of 0.5625 and a 320x180 working image.
    val aspect = srcH.toFloat() / srcW.toFloat()
    val workW = scale
    val workH = (aspect * scale).coerceAtLeast(1f).toInt()

    val small = Bitmap.createScaledBitmap(src, workW, workH, true)  // resample
    val pixels = IntArray(workW * workH)
    small.getPixels(pixels, 0, workW, 0, 0, workW, workH)

    // Sobel
    val gx = intArrayOf(-1, 0, 1, -2, 0, 2, -1, 0, 1)
    val gy = intArrayOf(-1, -2, -1, 0, 0, 0, 1, 2, 1)
    val edges = FloatArray(workW * workH)

    // compute luma per pixel once
    val gray = FloatArray(workW * workH)
    for (i in pixels.indices) {
        val c = pixels[i]
        val r = Color.red(c)
        val g = Color.green(c)
        val b = Color.blue(c)
        gray[i] = (0.299f * r + 0.587f * g + 0.114f * b) / 255f
    }

    // simple 3x3 conv
    fun idx(x: Int, y: Int) = y * workW + x

    // The one-pixel border is never convolved and stays at zero edge strength.
    for (y in 1 until workH - 1) {
        for (x in 1 until workW - 1) {
            var sx = 0f; var sy = 0f; var k = 0
            for (ky in -1..1) {
                for (kx in -1..1) {
                    val p = gray[idx(x + kx, y + ky)]
                    sx += p * gx[k]; sy += p * gy[k]; k++
                }
            }
            // With luma in 0..1 each Sobel sum can reach 4 in size, so the magnitude is clamped to
            // 1.
            val mag = sqrt(sx*sx + sy*sy).coerceIn(0f, 1f)
            edges[idx(x, y)] = mag
        }
    }

    // Levels → gamma curve → slight blur → colorize → ImageBitmap
    val black = cfg.levelsBlack.coerceIn(0f, 0.95f)
    // White is kept at least 0.01 above black, so the levels divisor is never zero or negative.
    val white = cfg.levelsWhite.coerceIn(0.05f, 1f).let { w -> max(w, black + 0.01f) }
    val gamma = cfg.levelsGamma.coerceIn(0.2f, 5f)

    // Levels + gamma
    for (i in edges.indices) {
        val v = edges[i]
        // For example, black 0.1, white 0.6 and v 0.35 give level 0.5, and gamma 2 then raises it
        // to about 0.707.
        val level = ((v - black) / (white - black)).coerceIn(0f, 1f)
        val curved = level.pow(1f / gamma)
        edges[i] = curved
    }

    // Subtle Gaussian blur to soften
    val blurred = blurGrayscale(edges, workW, workH, cfg.blurRadius.coerceIn(0, 8))

    // Colorize by user tint → ImageBitmap
    val baseTint = cfg.tintColor.toArgb()
    val baseHsv = FloatArray(3)
    android.graphics.Color.colorToHSV(baseTint, baseHsv)

    val baseHue = baseHsv[0]
    val baseSat = baseHsv[1]
    val colorize = cfg.colorizeStrength.coerceIn(0f, 1f)

    val colored = IntArray(workW * workH)
    for (i in colored.indices) {
        val v = blurred[i].coerceIn(0f, 1f)
        if (colorize > 0f) {
            // Map gray magnitude to similar brightness of tint
            val color = Color.HSVToColor(floatArrayOf(baseHue, baseSat, v))
            if (colorize >= 0.999f) {
                colored[i] = color
            } else {
                // Blend gray → colored by strength
                val gray = (v * 255).toInt()
                // Each channel moves linearly from gray toward the tinted color: gray 128, channel
                // 255 and strength 0.5 give 191.
                val rF = (gray + (((color shr 16) and 0xFF) - gray) * colorize).toInt().coerceIn(0, 255)
                val gF = (gray + (((color shr 8) and 0xFF) - gray) * colorize).toInt().coerceIn(0, 255)
                val bF = (gray + (((color) and 0xFF) - gray) * colorize).toInt().coerceIn(0, 255)

                colored[i] = (0xFF shl 24) or (rF shl 16) or (gF shl 8) or bF
            }
        } else {
            val gray = (v * 255).toInt()
            colored[i] = (0xFF shl 24) or (gray shl 16) or (gray shl 8) or gray
        }
    }

    return android.graphics.Bitmap.createBitmap(workW, workH, android.graphics.Bitmap.Config.ARGB_8888).apply {
        setPixels(colored, 0, workW, 0, 0, workW, workH)
    }.asImageBitmap()
}

/**
 * A separable Gaussian: a horizontal pass into a temporary array, then a vertical pass. Samples
 * past the border are clamped to the nearest edge pixel. A radius of zero or less returns the
 * input array itself.
 */
private fun blurGrayscale(src: FloatArray, w: Int, h: Int, radius: Int): FloatArray {
    if (radius <= 0) return src
    val k = gaussianKernel(radius)
    val tmp = FloatArray(w * h)
    val out = FloatArray(w * h)

    // Horizontal
    for (y in 0 until h) {
        val row = y * w
        for (x in 0 until w) {
            var acc = 0f; var ki = 0
            for (dx in -radius..radius) {
                val sx = (x + dx).coerceIn(0, w - 1)
                acc += src[row + sx] * k[ki++]
            }
            tmp[row + x] = acc
        }
    }
    // Vertical
    for (x in 0 until w) {
        for (y in 0 until h) {
            var acc = 0f; var ki = 0
            for (dy in -radius..radius) {
                val sy = (y + dy).coerceIn(0, h - 1)
                acc += tmp[sy * w + x] * k[ki++]
            }
            out[y * w + x] = acc
        }
    }
    return out
}

private fun gaussianKernel(radius: Int): FloatArray {
    if (radius <= 0) return floatArrayOf(1f)
    // Sigma is half the radius, but never below 0.5; radius 3 gives sigma 1.5 and seven taps.
    val sigma = max(0.5f, radius / 2f)
    val size = radius * 2 + 1
    val k = FloatArray(size)
    var sum = 0f
    var i = -radius
    for (idx in 0 until size) {
        val x = (i * i).toFloat()
        val v = exp(-x / (2f * sigma * sigma))
        k[idx] = v
        sum += v
        i++
    }
    // Normalizing makes the weights sum to 1, so blurring keeps the overall brightness.
    for (idx in k.indices) k[idx] /= sum
    return k
}
