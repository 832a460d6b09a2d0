package com.velteren.simulator.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import kotlin.math.PI
import kotlin.random.Random

// Particle with a random position, direction, speed and orbit
class BFParticle {
    /**
     * Positions start in 0..1, a fraction of the canvas rather than pixels.
     */
    var x by mutableFloatStateOf(Random.nextFloat())
    var y by mutableFloatStateOf(Random.nextFloat())
    val angle = Random.nextFloat() * 2f * PI.toFloat()
    /**
     * Speed lies in 0.005..0.015 per update.
     */
    val baseSpeed = Random.nextFloat() * 0.01f + 0.005f
    var t by mutableFloatStateOf(Random.nextFloat())   // local clock, starts random
    val cx = Random.nextFloat()                        // orbit centre, set once
    val cy = Random.nextFloat()
    /**
     * Orbit radius lies in 0.04..0.10.
     */
    val orbitR = Random.nextFloat() * 0.06f + 0.04f
    var orbitAngle by mutableFloatStateOf(Random.nextFloat() * 2f * PI.toFloat())
    /**
     * Reset draws a new position and restarts the clock at 0 but keeps the orbit centre, radius
     * and angle.
     */
    fun reset() { x = Random.nextFloat(); y = Random.nextFloat(); t = 0f }
}
