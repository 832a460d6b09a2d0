/*
 * Each invocation stores its Float argument in the held MutableFloatState, so state readers see
 * the newest value.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableFloatState

private class PhotopsiaIntensityCallback(
    private val photopsiaIntensity: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        photopsiaIntensity.floatValue = value
    }
}
