/*
 * Builds the snow settings panel from four sliders and a pattern tab selector. Each control reads
 * its value from caller-owned state and writes the user's choice straight back, so anything else
 * reading that state recomposes.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

import com.velteren.simulator.ui.components.SnowMotionPattern

@Composable
fun ColumnScope.SnowConfigGroup(
    snowIntensity: MutableFloatState,
    snowAlpha: MutableFloatState,
    snowGrainSize: MutableFloatState,
    snowSpeed: MutableFloatState,
    snowPattern: MutableState<SnowMotionPattern>
) {
    DetailSlider("Intensity", snowIntensity.floatValue, 0f..1f) {
        snowIntensity.floatValue = it
    }
    DetailSlider("Transparency", snowAlpha.floatValue, 0f..1f) {
        snowAlpha.floatValue = it
    }
    // Grain size is bounded to 0.5 through 30, unlike the unit ranges above.
    DetailSlider("Grain Size", snowGrainSize.floatValue, 0.5f..30f) {
        snowGrainSize.floatValue = it
    }
    DetailSlider("Speed", snowSpeed.floatValue, 0.1f..3f) {
        snowSpeed.floatValue = it
    }
    TabSelector(
        label = "Pattern",
        options = SnowMotionPattern.values().map { it.name },
        selectedIndex = snowPattern.value.ordinal
    ) {
        // Picking tab 2 stores the third declared pattern.
        snowPattern.value = SnowMotionPattern.values()[it]
    }
}
