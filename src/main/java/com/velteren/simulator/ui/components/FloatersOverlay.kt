/*
 * Draws a layer of floating particles from a config and a gyro offset. All particle state lives in
 * one snapshot list. Three effects change that list and the canvas reads it: one resizes the list
 * when the count changes, one runs the gyro and drift ticks each frame, and one ages particles and
 * respawns them.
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
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.jvm.internal.Ref

// Floaters overlay: keeps a pool of particles sized to the config, advances them
// each frame using the gyro offset, and draws them on a full-size canvas.
@Composable
fun FloatersOverlay(
    config: FloaterConfig,
    gyroOffset: Offset,
    modifier: Modifier = Modifier,
) {
    // Returning early drops every effect and remembered value below, so turning the overlay off
    // and on again starts from an empty list.
    if (!config.enabled) return

    // The long-lived loops read these holders, so they see the newest config and gyro without
    // restarting.
    val currentConfig = rememberUpdatedState(config)
    val currentGyro = rememberUpdatedState(gyroOffset)
    val particles = remember { mutableStateListOf<FloaterParticle>() }

    // This effect runs again only when the count changes. It appends to grow the list and trims
    // from the end to shrink it, so going from 5 to 3 removes indices 4 and 3.
    LaunchedEffect(config.count) {
        // Sync list length with count
        while (particles.size < config.count) particles.add(makeParticle())
        while (particles.size > config.count) particles.removeAt(particles.lastIndex)
    }

    // Each frame runs the gyro step (a push opposite to the device's tilt change) and then the
    // drift step (damped Brownian motion, wrapping at the edges).
    LaunchedEffect(Unit) {
        // The holder starts at Offset.Zero and is shared with the gyro tick across frames.
        val gyroTick = FloaterGyroTick(Ref.ObjectRef<Offset>().apply { element = Offset.Zero }, particles, currentGyro, currentConfig)
        val driftTick = FloaterDriftTick(particles, currentConfig)
        while (true) {
            // Both ticks get the same frame timestamp. Gyro always runs before drift.
            withFrameNanos { frameNanos ->
                gyroTick(frameNanos)
                driftTick(frameNanos)
            }
        }
    }

    LaunchedEffect(Unit) {
        while (true) {
            withFrameNanos {
                for ((i, p) in particles.withIndex()) {
                    // ttl counts frames, not time. A particle respawns in the same slot once the
                    // count reaches zero.
                    p.ttl -= 1
                    if (p.ttl <= 0) {
                        particles[i] = makeParticle()
                    }
                }
            }
        }
    }

    Canvas(modifier.fillMaxSize()) {
        val cfg = currentConfig.value
        for (p in particles) {
            val px = p.x * size.width
            val py = p.y * size.height
            // The radius is interpolated from fractions of the width only. For width 1000, min
            // 0.01, max 0.03 and sizeFraction 0.5, the radius is 10 + 10 = 20 px.
            val r = cfg.minSizeFraction * size.width + p.sizeFraction * (cfg.maxSizeFraction - cfg.minSizeFraction) * size.width
            val c = cfg.color.copy(alpha = cfg.alpha)
            when (p.type) {
                FloaterShape.Circle -> {
                    drawCircle(color = c, radius = r, center = Offset(px, py))
                    drawCircle(color = c.copy(alpha = cfg.alpha * 0.6f), radius = r * 0.8f, center = Offset(px, py), style = Stroke(2f))
                }
                FloaterShape.Worm -> {
                    val path = Path().apply {
                        moveTo(px, py)
                        for (pt in p.wormPoints) {
                            // Worm points are offsets from the particle, given as fractions of the
                            // canvas.
                            lineTo(px + pt.x * size.width, py + pt.y * size.height)
                        }
                    }
                    drawPath(path, c, style = Stroke(r * 0.4f, cap = StrokeCap.Round, join = StrokeJoin.Round))
                }
                FloaterShape.Cluster -> {
                    drawCircle(color = c, radius = r, center = Offset(px, py))
                    // small satellites around center
                    val satCount = 3
                    for (s in 0 until satCount) {
                        // The satellites are 120° apart at 1.6r with half the radius. For r = 20
                        // they sit 32 px out with radius 10.
                        val angle = (s * 2 * PI.toFloat() / satCount)
                        val ox = cos(angle) * r * 1.6f
                        val oy = sin(angle) * r * 1.6f
                        drawCircle(color = c.copy(alpha = cfg.alpha * 0.7f), radius = r * 0.5f, center = Offset(px + ox, py + oy))
                    }
                }
                else -> {}
            }
        }
    }
}
