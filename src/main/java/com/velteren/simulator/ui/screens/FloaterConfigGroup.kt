/*
 * Builds the floater settings section inside a column: an enable toggle, and, only while it is on,
 * seven sliders, a colour row and a shape tab. Every control reads a caller-owned state holder and
 * writes back into that same holder, so the caller sees each change at once. Each write-back
 * lambda is remembered against its holder and is rebuilt only if a different holder instance is
 * passed in.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.velteren.simulator.ui.components.FloaterShape

@Composable
internal fun ColumnScope.FloaterConfigGroup(
    floaterEnabled: MutableState<Boolean>,
    floaterCount: MutableFloatState,
    floaterMinSize: MutableFloatState,
    floaterMaxSize: MutableFloatState,
    floaterAlpha: MutableFloatState,
    floaterGyroSens: MutableFloatState,
    floaterBrownian: MutableFloatState,
    floaterDamping: MutableFloatState,
    floaterColor: MutableState<Color>,
    floaterShape: MutableState<FloaterShape>
) {
    RowToggle(
        "Enabled",
        floaterEnabled.value,
        remember(floaterEnabled) { { enabled: Boolean -> floaterEnabled.value = enabled } }
    )
    // Turning the toggle off removes the detail controls from composition but leaves their state
    // values as they were, so turning it back on shows the earlier settings.
    if (floaterEnabled.value) {
        // toInt() truncates only the label: a stored 12.7 reads "Count: 12", while the slider
        // keeps writing the raw fractional value.
        DetailSlider(
            "Count: ${floaterCount.floatValue.toInt()}",
            floaterCount.floatValue,
            0f..50f,
            remember(floaterCount) { { value: Float -> floaterCount.floatValue = value } }
        )
        DetailSlider(
            "Min Size",
            floaterMinSize.floatValue,
            0.005f..0.1f,
            remember(floaterMinSize) { { value: Float -> floaterMinSize.floatValue = value } }
        )
        DetailSlider(
            "Max Size",
            floaterMaxSize.floatValue,
            0.01f..0.2f,
            remember(floaterMaxSize) { { value: Float -> floaterMaxSize.floatValue = value } }
        )
        DetailSlider(
            "Transparency",
            floaterAlpha.floatValue,
            0f..1f,
            remember(floaterAlpha) { { value: Float -> floaterAlpha.floatValue = value } }
        )
        DetailSlider(
            "Gyro Sensitivity",
            floaterGyroSens.floatValue,
            0f..0.02f,
            remember(floaterGyroSens) { { value: Float -> floaterGyroSens.floatValue = value } }
        )
        DetailSlider(
            "Brownian Drift",
            floaterBrownian.floatValue,
            0f..0.002f,
            remember(floaterBrownian) { { value: Float -> floaterBrownian.floatValue = value } }
        )
        DetailSlider(
            "Damping",
            floaterDamping.floatValue,
            0.5f..0.999f,
            remember(floaterDamping) { { value: Float -> floaterDamping.floatValue = value } }
        )
        ColorPickerRow(
            "Color",
            FLOATER_COLORS,
            floaterColor.value,
            remember(floaterColor) { { color: Color -> floaterColor.value = color } }
        )
        // Tab labels are the enum names in declaration order, so a tab index equals that
        // constant's ordinal. Both directions use values(), so the mapping stays consistent if the
        // constants are reordered.
        TabSelector(
            "Shape",
            FloaterShape.values().map { it.name },
            floaterShape.value.ordinal,
            remember(floaterShape) { { index: Int -> floaterShape.value = FloaterShape.values()[index] } }
        )
    }
}
