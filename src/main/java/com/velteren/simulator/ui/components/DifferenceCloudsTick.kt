/*
 * Frame callback writing the seconds since start, scaled by the config's current speed, into tick;
 * at speed 0.5, two seconds give 1.0.
 */
package com.velteren.simulator.ui.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State

private class DifferenceCloudsTick(
    private val start         : Long,
    private val currentConfig : State<DifferenceCloudsConfig>,
    private val tick          : MutableFloatState
) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        tick.floatValue = (frameTimeNanos - start) / 1_000_000_000f * currentConfig.value.speed
    }
}
