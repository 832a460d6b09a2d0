/*
 * Draws the blue-field settings group: an enable toggle and, while it is on, four sliders, two tab
 * selectors and a color row. Each control reports edits through a remembered setter or a small
 * handler object that writes to the same state holder, so the screen and this group share one set
 * of state.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.velteren.simulator.ui.components.BlueFieldDotShape
import com.velteren.simulator.ui.components.BlueFieldMovement

/**
 * Holds the eight blue-field state holders and serves as a column's content function.
 */
internal class BlueFieldConfigContent(
    private val blueFieldEnabled: MutableState<Boolean>,
    private val blueFieldCount: MutableFloatState,
    private val blueFieldAlpha: MutableFloatState,
    private val blueFieldSpeed: MutableFloatState,
    private val blueFieldSize: MutableFloatState,
    private val blueFieldDotShape: MutableState<BlueFieldDotShape>,
    private val blueFieldMovement: MutableState<BlueFieldMovement>,
    private val blueFieldColor: MutableState<Color>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        RowToggle("Enabled", blueFieldEnabled.value, rememberBlueFieldEnabledSetter(blueFieldEnabled))
        // Turning the flag off removes every detail control from the composition.
        if (blueFieldEnabled.value) {
            // toInt drops the fraction for the label, so a count of 137.8 shows as "Count: 137".
            // The slider's range is 20 to 400.
            DetailSlider(
                "Count: ${blueFieldCount.floatValue.toInt()}",
                blueFieldCount.floatValue,
                20f..400f,
                rememberBlueFieldCountSetter(blueFieldCount)
            )
            DetailSlider("Transparency", blueFieldAlpha.floatValue, 0f..1f, rememberBlueFieldAlphaSetter(blueFieldAlpha))
            DetailSlider("Speed", blueFieldSpeed.floatValue, 0.1f..5f, rememberBlueFieldSpeedSetter(blueFieldSpeed))
            DetailSlider("Size", blueFieldSize.floatValue, 0.5f..5f, rememberBlueFieldSizeSetter(blueFieldSize))
            // Tabs are listed in enum order, so the selected ordinal and the index that
            // BlueFieldDotShapeSelected later receives both refer to the same entry.
            TabSelector(
                "Dot Shape",
                BlueFieldDotShape.entries.map { it.name },
                blueFieldDotShape.value.ordinal,
                remember(blueFieldDotShape) { BlueFieldDotShapeSelected(blueFieldDotShape) }
            )
            // This selector uses the same ordinal and index pairing as the dot-shape selector,
            // applied to BlueFieldMovement.
            TabSelector(
                "Movement",
                BlueFieldMovement.entries.map { it.name },
                blueFieldMovement.value.ordinal,
                remember(blueFieldMovement) { BlueFieldMovementSelected(blueFieldMovement) }
            )
            // The choices come from BLUE_FIELD_COLORS, and the picked Color is written back
            // through the remembered setter.
            ColorPickerRow("Color", BLUE_FIELD_COLORS, blueFieldColor.value, rememberBlueFieldColorSetter(blueFieldColor))
        }
    }
}
