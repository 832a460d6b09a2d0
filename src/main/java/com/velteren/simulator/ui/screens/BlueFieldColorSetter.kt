/*
 * Returns a remembered setter that stores a picked colour into the given state; it is rebuilt only
 * when that holder changes.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

@Composable
internal fun rememberBlueFieldColorSetter(
    blueFieldColor: MutableState<Color>
): (Color) -> Unit = remember(blueFieldColor) { { blueFieldColor.value = it } }
