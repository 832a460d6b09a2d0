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
    edgePointsDelegate: MutableState<List<Offset>>,
    surfaceBrightnessDelegate: MutableFloatState,
) {
    // Computes edge points and brightness, then posts the results on the main thread
    val pts = findBrightEdgePoints(bmp, 5)
    val bright = computeBrightness(bmp)
    // Both writes happen in one main-thread block, so observers see edge points and brightness
    // taken from the same bitmap.
    withContext(Dispatchers.Main) {
        edgePointsDelegate.value = pts
        surfaceBrightnessDelegate.floatValue = bright
    }
}
