package com.velteren.simulator.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import kotlin.random.Random

/**
 * Position and size default to uniform random values in [0, 1), so each new particle starts
 * somewhere different unless values are passed in.
 */
class FloaterParticle(
    x: Float = Random.nextFloat(),
    y: Float = Random.nextFloat(),
    val sizeFraction: Float = Random.nextFloat(),
    val type: FloaterShape = FloaterShape.values().random(),
    var vx: Float = 0f,
    var vy: Float = 0f,
    val wormPoints: List<Offset> = emptyList(),
    /** Frames left before the overlay replaces this particle with a new one. */
    var ttl: Int = Random.nextInt(600, 1800)
) {
    // Snapshot state, so the overlay's canvas redraws as the particle moves.
    var x by mutableFloatStateOf(x)
    var y by mutableFloatStateOf(y)
}
