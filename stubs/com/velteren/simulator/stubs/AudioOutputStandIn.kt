/*
 * Stand-in for the phone's audio output (a Robolectric shadow, registered with shadows= in
 * src/test/resources/robolectric.properties). Robolectric's ShadowAudioTrack hands written bytes
 * to its audio-data listeners but drops 16-bit sample writes; this passes them on as little-endian
 * bytes, and a blocking write takes as long as the samples play, as on a device.
 */
package com.velteren.simulator.stubs

import android.media.AudioTrack
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

@Implements(AudioTrack::class)
class ShadowPlayingAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack

    @Implementation
    fun native_write_short(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, format: Int, isBlocking: Boolean): Int {
        val bytes = ByteBuffer.allocate(sizeInShorts * 2).order(ByteOrder.LITTLE_ENDIAN)
        bytes.asShortBuffer().put(audioData, offsetInShorts, sizeInShorts)
        native_write_byte(bytes.array(), 0, sizeInShorts * 2, format, isBlocking)
        if (isBlocking) Thread.sleep(sizeInShorts * 1000L / track.sampleRate)
        return sizeInShorts
    }
}
