package com.velteren.simulator.ui.components

import androidx.compose.ui.geometry.Offset
import kotlin.random.Random

/**
 * Position and size default to uniform random values in [0, 1), so each new particle starts
 * somewhere different unless values are passed in.
 */
class FloaterParticle(
    var x: Float = Random.nextFloat(),
    var y: Float = Random.nextFloat(),
    val sizeFraction: Float = Random.nextFloat(),
    val type: FloaterShape = FloaterShape.values().random(),
    var vx: Float = 0f,
    var vy: Float = 0f,
    val wormPoints: List<Offset> = emptyList()
)
