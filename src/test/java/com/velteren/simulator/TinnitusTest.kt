/*
 * Listens to what the tinnitus generator writes to AudioTrack and checks its pitch against the
 * controls. A Robolectric listener keeps the newest buffer and counts the writes. `awaitFrequency`
 * clears the buffer and then waits for one whose estimated frequency passes a check, so only audio
 * written after a change is judged.
 */
package com.velteren.simulator

import android.media.AudioTrack
import android.media.AudioFormat
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowAudioTrack

@RunWith(AndroidJUnit4::class)
class TinnitusTest : AppTest() {
    private val latest = AtomicReference<ShortArray?>()
    private val writes = AtomicInteger()
    /**
     * Decodes each write as 16-bit little-endian samples, two bytes per sample.
     */
    private val listener = ShadowAudioTrack.OnAudioDataWrittenListener { _: AudioTrack, bytes: ByteArray, _: AudioFormat ->
        val samples = ShortArray(bytes.size / 2)
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples)
        latest.set(samples)
        writes.incrementAndGet()
    }

    /**
     * The listener is registered on a static shadow, so it is removed after each test.
     */
    @After
    fun removeListener() = ShadowAudioTrack.removeAudioDataListener(listener)

    // Frequency from the zero crossings of one buffer, at 44100 samples per second.
    private fun frequency(samples: ShortArray): Float {
        val crossings = (1 until samples.size).count { (samples[it - 1] < 0) != (samples[it] < 0) }
        // A tone of f Hz crosses zero 2f times a second, and n samples span n / 44100 s, so f =
        // crossings × 44100 / (2n); for example, 800 crossings in 4410 samples give 4000 Hz.
        return crossings * 44100f / (2 * samples.size)
    }

    private fun awaitFrequency(check: (Float) -> Boolean) {
        latest.set(null)
        AppHost.await(compose) { latest.get()?.let { check(frequency(it)) } == true }
    }

    @Test
    fun playsWhatTheControlsSet() {
        ShadowAudioTrack.addAudioDataListener(listener)
        AppHost.grantCamera()
        AppHost.launch(compose)
        AppHost.press(compose, "Skip tutorial")
        AppHost.press(compose, "\ud83d\udd0a Tinnitus")
        AppHost.press(compose, compose.onNodeWithContentDescription("Enabled"))
        awaitFrequency { it in 3950f..4050f }

        AppHost.slide(compose, "Base Pitch: 4000 Hz", 1000f)
        awaitFrequency { it in 980f..1020f }

        AppHost.press(compose, "White Noise")
        // Noise changes sign far more often than either tone, so its estimate lies above 5000.
        awaitFrequency { it > 5000f }

        AppHost.press(compose, compose.onNodeWithContentDescription("Enabled"))
        val stopped = writes.get()
        Thread.sleep(500)
        AppHost.frames(compose)
        // After switching off and waiting, the write count must not have grown.
        assertEquals(stopped, writes.get())
    }
}
