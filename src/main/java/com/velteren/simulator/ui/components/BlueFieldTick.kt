/*
 * Moves each blue-field dot by one frame, using the config as it is when the callback runs. The
 * age t grows by 0.008×speed per frame, so at speed 1 a dot is reset after 125 frames. Position
 * follows the movement type and wraps around the field past a 0.05 margin.
 */
package com.velteren.simulator.ui.components

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

internal class BlueFieldTick(
    private val dots          : SnapshotStateList<BFParticle>,
    private val currentConfig : State<BlueFieldConfig>
) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        val cfg = currentConfig.value
        dots.forEach { d ->
            d.t += 0.008f * cfg.speed
            val spd = d.baseSpeed * cfg.speed
            when (cfg.movementType) {
                BlueFieldMovement.Linear -> {
                    d.x += cos(d.angle) * spd
                    d.y += sin(d.angle) * spd
                }
                BlueFieldMovement.Squiggly -> {
                    val lat  = sin(d.t * 10f) * 0.003f
                    // Squiggly adds a sideways offset of sin(10t)·0.003 at right angles to the
                    // heading.
                    val perp = d.angle + (PI / 2f).toFloat()
                    d.x += cos(d.angle) * spd + cos(perp) * lat
                    d.y += sin(d.angle) * spd + sin(perp) * lat
                }
                BlueFieldMovement.Circular -> {
                    // Circular sets the position from the orbit centre and radius instead of
                    // adding to it.
                    d.orbitAngle += 2f * spd
                    d.x = d.cx + cos(d.orbitAngle) * d.orbitR
                    d.y = d.cy + sin(d.orbitAngle) * d.orbitR
                }
                else -> {}
            }
            if (d.x > 1.05f) d.x = -0.05f
            if (d.x < -0.05f) d.x = 1.05f
            if (d.y > 1.05f) d.y = -0.05f
            if (d.y < -0.05f) d.y = 1.05f
            if (d.t > 1f) d.reset()
        }
    }
}
