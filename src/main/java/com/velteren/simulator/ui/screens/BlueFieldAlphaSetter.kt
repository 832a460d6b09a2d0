/*
 * Gives a stable setter that writes the alpha value unchanged into its holder; passing a new
 * holder yields a new lambda.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember

@Composable
internal fun rememberBlueFieldAlphaSetter(blueFieldAlpha: MutableFloatState): (Float) -> Unit =
    remember(blueFieldAlpha) { { blueFieldAlpha.floatValue = it } }
