/*
 * Returns a remembered setter that writes the raw slider float into the count holder, rebuilt only
 * if that holder changes.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember

@Composable
internal fun rememberBlueFieldCountSetter(blueFieldCount: MutableFloatState): (Float) -> Unit =
    remember(blueFieldCount) { { blueFieldCount.floatValue = it } }
