/*
 * Takes 0.05 life from each flash per frame and removes it through the iterator once life reaches
 * zero; a flash starting at 1 lasts 20 frames.
 */
package com.velteren.simulator.ui.components

import androidx.compose.runtime.snapshots.SnapshotStateList

private class PhotopsiaTick(private val flashes: SnapshotStateList<Flash>) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        val iter = flashes.iterator()
        while (iter.hasNext()) {
            val f = iter.next()
            f.life -= 0.05f
            if (f.life <= 0f) iter.remove()
        }
    }
}
