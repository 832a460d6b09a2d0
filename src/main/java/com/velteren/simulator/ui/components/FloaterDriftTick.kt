/*
 * Moves each floater by its velocity every frame, then damps that velocity and adds random
 * Brownian jitter of up to ±brownianStrength/2 per axis.
 */
package com.velteren.simulator.ui.components

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlin.random.Random

internal class FloaterDriftTick(
    private val floaters      : SnapshotStateList<FloaterParticle>,
    private val currentConfig : State<FloaterConfig>
) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        val cfg = currentConfig.value
        floaters.forEach { f ->
            f.x += f.vx
            f.y += f.vy
            f.vx *= cfg.damping
            f.vy *= cfg.damping
            f.vx += (Random.nextFloat() - 0.5f) * cfg.brownianStrength
            f.vy += (Random.nextFloat() - 0.5f) * cfg.brownianStrength
            // Positions wrap past a 0.1 margin around 0..1, so x=1.11 jumps to -0.1.
            if (f.x > 1.1f)  f.x = -0.1f
            if (f.x < -0.1f) f.x = 1.1f
            if (f.y > 1.1f)  f.y = -0.1f
            if (f.y < -0.1f) f.y = 1.1f
        }
    }
}
