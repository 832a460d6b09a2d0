package com.velteren.simulator.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Helper composables to avoid recreating lambdas on every recomposition.
 */
@Composable
internal fun rememberBlueFieldEnabledSetter(
    blueFieldEnabled: MutableState<Boolean>
): (Boolean) -> Unit = remember(blueFieldEnabled) { { blueFieldEnabled.value = it } }
