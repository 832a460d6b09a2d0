/*
 * Frame callback setting rotation to 20 times the seconds since start, so 3 s gives 60.
 */
package com.velteren.simulator.ui.components

import androidx.compose.runtime.MutableFloatState

internal class GlareTick(
    private val start   : Long,
    private val rotation: MutableFloatState
) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        rotation.floatValue = (frameTimeNanos - start) / 1_000_000_000f * 20f
    }
}
