/*
 * Synthesizes a tinnitus-like signal and streams it as 16-bit mono PCM at 44.1 kHz. start() opens
 * an AudioTrack and a background thread that fills a buffer from the current config and blocks
 * writing it; stop() clears the shared volatile flag, waits briefly, then releases the track.
 * Oscillator and filter state lives inside the thread, so each start begins from zero phase.
 */
package com.velteren.simulator.audio

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin
import kotlin.random.Random

class TinnitusPlayer {
    private var audioTrack: AudioTrack? = null
    private var thread: Thread? = null
    @Volatile private var isPlaying = false
    @Volatile var config: TinnitusConfig = TinnitusConfig()

    fun start() {
        if (isPlaying) return
        isPlaying = true
        
        val sampleRate = 44100
        // Result is in bytes: the platform minimum is floored at 4096, then doubled, so a
        // 3528-byte minimum becomes 8192.
        val minBufferSize = AudioTrack.getMinBufferSize(
            sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT
        ).coerceAtLeast(4096) * 2
        
        val track = AudioTrack(
            AudioManager.STREAM_MUSIC,
            sampleRate,
            AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            minBufferSize,
            AudioTrack.MODE_STREAM
        )
        audioTrack = track
        track.play()

        thread = Thread {
            // Each 16-bit sample takes two bytes, so 8192 bytes gives 4096 samples, about 93 ms of
            // audio per write.
            val buffer = ShortArray(minBufferSize / 2)
            var phase = 0.0
            var modPhase = 0.0
            var sampleIndex = 0L
            
            // Initialize pink noise filter state
            var b0 = 0.0; var b1 = 0.0; var b2 = 0.0; var b3 = 0.0; var b4 = 0.0; var b5 = 0.0; var b6 = 0.0
            var brownOut = 0.0

            while (isPlaying) {
                // A single snapshot keeps type, frequency and volume consistent for the whole
                // buffer, even if another thread swaps config mid-fill.
                val cfg = config
                val freq = cfg.baseFreq.toDouble()
                val vol = cfg.volume.toDouble()
                val sr = sampleRate.toDouble()

                for (i in buffer.indices) {
                    var sample = 0.0
                    when (cfg.type) {
                        TinnitusType.PureTone -> {
                            sample = sin(phase)
                            // Phase advances 2πf/sr per sample, about 0.57 rad at 4000 Hz;
                            // wrapping keeps it small.
                            phase += 2.0 * PI * freq / sr
                            if (phase > 2.0 * PI) phase -= 2.0 * PI
                        }
                        TinnitusType.WhiteNoise -> {
                            sample = Random.nextDouble(-1.0, 1.0)
                        }
                        TinnitusType.PinkNoise -> {
                            val white = Random.nextDouble(-1.0, 1.0)
                            // Six leaky filters with different decay rates, plus a term delayed by
                            // one sample (b6), are summed to tilt white noise toward low
                            // frequencies; dividing by 5.5 brings the sum back near ±1.
                            b0 = 0.99886 * b0 + white * 0.0555179
                            b1 = 0.99332 * b1 + white * 0.0750759
                            b2 = 0.96900 * b2 + white * 0.1538520
                            b3 = 0.86650 * b3 + white * 0.3104856
                            b4 = 0.55000 * b4 + white * 0.5329522
                            b5 = -0.7616 * b5 - white * 0.0168980
                            sample = b0 + b1 + b2 + b3 + b4 + b5 + b6 + white * 0.5362
                            sample /= 5.50 
                            b6 = white * 0.115926
                        }
                        TinnitusType.BrownNoise -> {
                            val white = Random.nextDouble(-1.0, 1.0)
                            // A random walk: each step moves at most ±0.02, and clamping stops
                            // drift past ±1.
                            brownOut = (brownOut + (0.02 * white)).coerceIn(-1.0, 1.0)
                            sample = brownOut
                        }
                        TinnitusType.FrequencyVariation -> {
                            val modFreq = 0.5 // modulation rate in Hz
                            // Frequency sweeps base ± freqVariationHz over a 2-second cycle, 3800
                            // to 4200 Hz by default; the accumulated phase keeps the wave
                            // continuous as it changes.
                            val instantFreq = freq + cfg.freqVariationHz * sin(modPhase)
                            sample = sin(phase)
                            phase += 2.0 * PI * instantFreq / sr
                            if (phase > 2.0 * PI) phase -= 2.0 * PI
                            
                            modPhase += 2.0 * PI * modFreq / sr
                            if (modPhase > 2.0 * PI) modPhase -= 2.0 * PI
                        }
                        TinnitusType.MultiFrequency -> {
                            // The base tone plus each multiple, 4000, 6000 and 8000 Hz by default;
                            // averaging keeps the sum within ±1.
                            val multipliers = listOf(1.0) + cfg.secondaryFreqMultipliers.map { it.toDouble() }
                            var sumSamples = 0.0
                            for (mult in multipliers) {
                                sumSamples += sin(2.0 * PI * freq * mult * sampleIndex / sr)
                            }
                            sample = sumSamples / multipliers.size
                        }
                        TinnitusType.Pulsing -> {
                            val rawSine = sin(phase)
                            // The −π/2 shift starts the envelope at 0; 0.5+0.5·sin spans 0..1, and
                            // squaring sharpens each swell, two per second at 2 Hz.
                            val pulseMod = (0.5 + 0.5 * sin(modPhase - PI / 2.0)).pow(2)
                            sample = rawSine * pulseMod
                            
                            phase += 2.0 * PI * freq / sr
                            if (phase > 2.0 * PI) phase -= 2.0 * PI
                            
                            modPhase += 2.0 * PI * cfg.pulseRateHz / sr
                            if (modPhase > 2.0 * PI) modPhase -= 2.0 * PI
                        }
                    }
                    
                    // Clamp amplitude, apply volume and cast to 16 bit PCM short
                    val clampedSample = sample.coerceIn(-1.0, 1.0)
                    // A full-scale sample at the default volume of 0.1 becomes 3276.
                    buffer[i] = (clampedSample * 32767.0 * vol).toInt().toShort()
                    sampleIndex++
                }
                // The blocking write paces the loop to playback speed.
                audioTrack?.write(buffer, 0, buffer.size)
            }
        }
        thread?.name = "TinnitusAudioThread"
        thread?.isDaemon = true
        thread?.priority = Thread.MAX_PRIORITY
        thread?.start()
    }

    fun stop() {
        isPlaying = false
        try {
            // Waits up to 300 ms for the current buffer write to finish; after that, teardown goes
            // ahead anyway.
            thread?.join(300)
        } catch (e: InterruptedException) {
            // ignore
        }
        try {
            audioTrack?.stop()
            audioTrack?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        audioTrack = null
        thread = null
    }

    fun updateConfig(newConfig: TinnitusConfig) {
        this.config = newConfig
    }
}
