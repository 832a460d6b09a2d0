/*
 * Cleanup result for a Compose DisposableEffect; Compose calls dispose when the effect's keys
 * change or it leaves composition.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import com.velteren.simulator.audio.TinnitusPlayer

// Stops the tinnitus player when the effect leaves the composition.
class TinnitusPlayerDisposer(
    private val tinnitusPlayer: TinnitusPlayer,
) : DisposableEffectResult {
    override fun dispose() {
        tinnitusPlayer.stop()
    }
}
