/*
 * Analyses a bitmap for bright edge points and overall brightness in the caller's coroutine
 * context, then publishes both results to Compose state.
 */
package com.velteren.simulator.ui.screens

import android.graphics.Bitmap
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun detectBrightEdges(
    bmp: Bitmap,
    edgePoints: MutableState<List<Offset>>,
    surfaceBrightness: MutableFloatState,
) {
    // Computes edge points and brightness, then posts the results on the main thread
    val pts = findBrightEdgePoints(bmp, 5)
    val bright = computeBrightness(bmp)
    // Both writes happen in one main-thread block, so observers see edge points and brightness
    // taken from the same bitmap.
    withContext(Dispatchers.Main) {
        edgePoints.value = pts
        surfaceBrightness.floatValue = bright
    }
}

// Luma of an ARGB pixel, 0..1 (Rec. 601 weights).
private fun luma(c: Int): Float =
    (0.299f * ((c shr 16) and 0xFF) + 0.587f * ((c shr 8) and 0xFF) + 0.114f * (c and 0xFF)) / 255f

/**
 * Up to [maxPoints] of the frame's brightest places, as fractions of its size (0..1). The frame is
 * sampled on a 32 x 32 grid; a cell counts when its luma is at least 0.8 and within 0.1 of the
 * brightest cell, and the chosen cells lie at least four cells apart, so the flares spread over a
 * bright area instead of piling up on one spot.
 */
fun findBrightEdgePoints(bmp: Bitmap, maxPoints: Int): List<Offset> {
    val grid = 32
    val pixels = IntArray(bmp.width * bmp.height)
    bmp.getPixels(pixels, 0, bmp.width, 0, 0, bmp.width, bmp.height)
    val cells = (0 until grid * grid).map { i ->
        val x = ((i % grid + 0.5f) / grid * bmp.width).toInt()
        val y = ((i / grid + 0.5f) / grid * bmp.height).toInt()
        Triple(i % grid, i / grid, luma(pixels[y * bmp.width + x]))
    }
    val brightest = cells.maxOf { it.third }
    val chosen = mutableListOf<Triple<Int, Int, Float>>()
    for (cell in cells.filter { it.third >= 0.8f && it.third >= brightest - 0.1f }.sortedByDescending { it.third }) {
        if (chosen.size == maxPoints) break
        if (chosen.all { maxOf(kotlin.math.abs(it.first - cell.first), kotlin.math.abs(it.second - cell.second)) >= 4 }) chosen += cell
    }
    return chosen.map { Offset((it.first + 0.5f) / grid, (it.second + 0.5f) / grid) }
}

/** The frame's mean luma, 0 (black) to 1 (white). */
fun computeBrightness(bmp: Bitmap): Float {
    val pixels = IntArray(bmp.width * bmp.height)
    bmp.getPixels(pixels, 0, bmp.width, 0, 0, bmp.width, bmp.height)
    return pixels.fold(0f) { sum, c -> sum + luma(c) } / pixels.size
}
