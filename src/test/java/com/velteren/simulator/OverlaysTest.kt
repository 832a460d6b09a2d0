/*
 * Tests the overlay animation steps and the camera-frame analysis as plain functions, without
 * launching the app. The blue-field and floater tests build particle lists and configs as Compose
 * state, then call tick objects directly with increasing times. They check that positions change
 * and stay in bounds. The frame test runs edge detection and brightness on a bitmap whose bright
 * area is known.
 */
package com.velteren.simulator

import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.velteren.simulator.ui.components.BFParticle
import com.velteren.simulator.ui.components.BlueFieldConfig
import com.velteren.simulator.ui.components.BlueFieldMovement
import com.velteren.simulator.ui.components.BlueFieldTick
import com.velteren.simulator.ui.components.FloaterConfig
import com.velteren.simulator.ui.components.FloaterDriftTick
import com.velteren.simulator.ui.components.FloaterGyroTick
import com.velteren.simulator.ui.components.FloaterParticle
import com.velteren.simulator.ui.screens.computeBrightness
import com.velteren.simulator.ui.screens.findBrightEdgePoints
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode makes Bitmap hold real pixels, so `setPixel` and the analysis read back
 * what was drawn.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OverlaysTest {
    // A black frame with a white square, as the camera would give it.
    private val frame: Bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply {
        eraseColor(android.graphics.Color.BLACK)
        // The square spans x 24 to 39 and y 16 to 31: 16 × 16 = 256 of the frame's 64 × 48 = 3072
        // pixels.
        for (x in 24 until 40) for (y in 16 until 32) setPixel(x, y, android.graphics.Color.WHITE)
    }

    @Test
    fun blueFieldDotsMoveAndStayOnScreen() {
        // Each movement type runs 2000 ticks on 50 dots; positions are normalised and may go at
        // most 0.05 past an edge.
        for (movement in BlueFieldMovement.entries) {
            val dots = mutableStateListOf<BFParticle>().apply { repeat(50) { add(BFParticle()) } }
            val tick = BlueFieldTick(dots, mutableStateOf(BlueFieldConfig(enabled = true, movementType = movement, speed = 5f)))
            val start = dots.map { it.x to it.y }
            repeat(2000) { tick(it.toLong()) }
            assertTrue(movement.name, dots.all { it.x in -0.05f..1.05f && it.y in -0.05f..1.05f })
            assertTrue(movement.name, dots.map { it.x to it.y } != start)
        }
    }

    @Test
    fun floatersDriftAndMoveAgainstTheTilt() {
        val floaters = mutableStateListOf(FloaterParticle(x = 0.5f, y = 0.5f), FloaterParticle(x = 0.5f, y = 0.5f))
        val config = mutableStateOf(FloaterConfig(enabled = true, gyroSensitivity = 0.01f))
        val gyro = mutableStateOf(Offset.Zero)
        val gyroTick = FloaterGyroTick(Ref.ObjectRef<Offset>().apply { element = Offset.Zero }, floaters, gyro, config)
        val driftTick = FloaterDriftTick(floaters, config)
        // A tilt along y alone; after one gyro step and one drift step, both floaters, which start
        // at the centre, must lie left of it.
        gyro.value = Offset(0f, 1f)
        gyroTick(0)
        driftTick(0)
        assertTrue(floaters.all { it.x < 0.5f })
        repeat(200) { driftTick(it.toLong()) }
        // After 200 more drift steps, the two floaters, which began at the same point, must have
        // separated and stayed within 0.1 of the screen.
        assertTrue(floaters[0].x != floaters[1].x && floaters.all { it.x in -0.1f..1.1f })
    }

    @Test
    fun brightPointsAndBrightnessComeFromTheFrame() {
        val points = findBrightEdgePoints(frame, 5)
        assertTrue(points.size in 1..5)
        assertTrue(points.all { it.x in 24f / 64..40f / 64 && it.y in 16f / 48..32f / 48 })
        // Brightness is expected to match the white square's share of the frame, 256 / 3072 ≈
        // 0.083.
        assertEquals(256f / 3072, computeBrightness(frame), 0.01f)
        // A fresh bitmap with no bright pixels yields no points.
        assertTrue(findBrightEdgePoints(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 5).isEmpty())
    }
}
