/*
 * Applies gyro readings to floater velocities, scaled by gyroSensitivity; prevGyro is a Ref shared
 * with the caller and holds the last reading that was applied.
 */
package com.velteren.simulator.ui.components

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset

import kotlin.jvm.internal.Ref
import kotlin.math.abs

internal class FloaterGyroTick(
    private val prevGyro       : Ref.ObjectRef<Offset>,
    private val floaters       : SnapshotStateList<FloaterParticle>,
    private val currentGyro    : State<Offset>,
    private val currentConfig  : State<FloaterConfig>
) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        val g = currentGyro.value
        // Only changes of the reading above 0.01 on either axis push the floaters.
        if (abs(g.x - prevGyro.element.x) > 0.01f ||
            abs(g.y - prevGyro.element.y) > 0.01f
        ) {
            val s = currentConfig.value.gyroSensitivity
            floaters.forEach { f ->
                f.vx -= g.y * s
                f.vy += g.x * s
            }
            // Stored only after a push, so slow drift builds up until it passes 0.01.
            prevGyro.element = g
        }
    }
}
