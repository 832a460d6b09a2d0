/*
 * Frame callback setting tick to the seconds since start times the current speed times 20, so
 * speed 0.5 after 2 s gives 20.
 */
package com.velteren.simulator.ui.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State

private class VelteRenTick(
    private val start        : Long,
    private val currentSpeed : State<Float>,
    private val tick         : MutableFloatState
) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        tick.floatValue = (frameTimeNanos - start) / 1_000_000_000f * currentSpeed.value * 20f
    }
}
