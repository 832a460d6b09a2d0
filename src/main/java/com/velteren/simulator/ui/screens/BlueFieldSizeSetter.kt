/*
 * Returns a remembered setter that stores the size float exactly as given, with no clamping, into
 * the supplied holder.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember

@Composable
internal fun rememberBlueFieldSizeSetter(blueFieldSize: MutableFloatState): (Float) -> Unit =
    remember(blueFieldSize) { { blueFieldSize.floatValue = it } }
