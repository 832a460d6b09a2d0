/*
 * Draws randomly placed glowing spots that fade over the content, with intensity setting how often
 * they appear. One coroutine adds flashes to a shared state list after random waits. A second
 * coroutine ages them once per frame, swapping each for a dimmer, slightly larger copy until it is
 * removed. The Canvas draws whatever the list holds, scaling fractional positions to its size.
 */
package com.velteren.simulator.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay
import kotlin.random.Random

/**
 * Photopsia - short bright flashes (like seeing stars)
 */
@Composable
fun PhotopsiaOverlay(intensity: Float, modifier: Modifier = Modifier) {
    // Returning before the remembered state means that once intensity falls this low, both loops
    // are cancelled and any existing flashes are dropped.
    if (intensity <= 0.01f) return

    // Both effects are keyed on Unit and never restart, so they read changes in intensity through
    // this state.
    val currentIntensity by rememberUpdatedState(intensity)
    val flashes = remember { mutableStateListOf<Flash>() }

    LaunchedEffect(Unit) {
        // Intensity 1 gives 200 ms, so the wait is 100 to 200 ms; intensity 0.5 gives 1700 ms, so
        // the wait is 850 to 1700 ms.
        val initialInterval = (200 + (1f - currentIntensity) * 3000).toLong()
        delay(Random.nextLong(initialInterval.coerceAtLeast(50) / 2, initialInterval.coerceAtLeast(50)))
        while (true) {
            // At most 20 flashes live at once; a spawn past that limit is skipped, not queued.
            if (currentIntensity > 0.01f && flashes.size < 20) {
                flashes.add(Flash(
                    x = Random.nextFloat(),
                    y = Random.nextFloat(),
                    size = 0.1f + Random.nextFloat() * 0.5f,
                    life = 1f,
                    color = if (Random.nextBoolean()) Color.White else Color(0xFFFFFFA0)
                ))
            }
            val currentInterval = (200 + (1f - currentIntensity) * 3000).toLong()
            delay(Random.nextLong(currentInterval.coerceAtLeast(50) / 2, currentInterval.coerceAtLeast(50)))
        }
    }

    LaunchedEffect(Unit) {
        while (true) {
            withFrameNanos {
                val iterator = flashes.listIterator()
                while (iterator.hasNext()) {
                    val flash = iterator.next()
                    // Life drops by 1/60 to 1/20 each frame, so a flash lasts roughly 20 to 60
                    // frames, and longer on screens with a slower frame rate.
                    val fadeOut = (1.0f / 30f) * (0.5f + Random.nextFloat())
                    val growth = 0.02f * Random.nextFloat()

                    if (flash.life > fadeOut) {
                        iterator.set(flash.copy(
                            life = flash.life - fadeOut,
                            size = flash.size + growth
                        ))
                    } else {
                        iterator.remove()
                    }
                }
            }
        }
    }

    if (flashes.isNotEmpty()) {
        Canvas(modifier = modifier.fillMaxSize()) {
            flashes.forEach { flash ->
                val center = Offset(
                    flash.x * size.width,
                    flash.y * size.height
                )
                // A new flash's radius is 10 to 60 percent of the shorter side.
                val radius = flash.size * size.minDimension

                // Alpha is highest at the centre, scaled by the remaining life, and fades to
                // transparent at the rim.
                drawCircle(
                    brush = Brush.radialGradient(
                        listOf(
                            flash.color.copy(alpha = flash.life * 0.8f),
                            flash.color.copy(alpha = 0f)
                        ),
                        center = center,
                        radius = radius
                    ),
                    radius = radius,
                    center = center
                )
            }
        }
    }
}
