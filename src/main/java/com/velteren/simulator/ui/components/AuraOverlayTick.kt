/*
 * Frame callback turning time since start into seconds t, then setting rotation to 20·t and pulse
 * to sin(5·t), which swings between -1 and 1.
 */
package com.velteren.simulator.ui.components

import androidx.compose.runtime.MutableFloatState

import kotlin.math.sin

private class AuraOverlayTick(
    private val start   : Long,
    private val rotation: MutableFloatState,
    private val pulse   : MutableFloatState
) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        val t = (frameTimeNanos - start) / 1_000_000_000f
        rotation.floatValue = t * 20f
        pulse.floatValue    = sin(t * 5f)
    }
}
