/*
 * Names three noise spectra: white, pink and brown.
 */
package com.velteren.simulator.audio

enum class NoiseColor { White, Pink, Brown }
