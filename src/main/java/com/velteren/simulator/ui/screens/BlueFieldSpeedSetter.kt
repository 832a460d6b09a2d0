/*
 * Produces a setter for the speed holder, remembered against that holder so callers get the same
 * lambda across recompositions.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember

@Composable
internal fun rememberBlueFieldSpeedSetter(blueFieldSpeed: MutableFloatState): (Float) -> Unit =
    remember(blueFieldSpeed) { { blueFieldSpeed.floatValue = it } }
