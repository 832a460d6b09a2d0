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
    private val blueFieldEnabledDelegate: MutableState<Boolean>,
    private val blueFieldCountDelegate: MutableFloatState,
    private val blueFieldAlphaDelegate: MutableFloatState,
    private val blueFieldSpeedDelegate: MutableFloatState,
    private val blueFieldSizeDelegate: MutableFloatState,
    private val blueFieldDotShapeDelegate: MutableState<BlueFieldDotShape>,
    private val blueFieldMovementDelegate: MutableState<BlueFieldMovement>,
    private val blueFieldColorDelegate: MutableState<Color>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        RowToggle("Enabled", blueFieldEnabledDelegate.value, rememberBlueFieldEnabledSetter(blueFieldEnabledDelegate))
        // Turning the flag off removes every detail control from the composition.
        if (blueFieldEnabledDelegate.value) {
            // toInt drops the fraction for the label, so a count of 137.8 shows as "Count: 137".
            // The slider's range is 20 to 400.
            DetailSlider(
                "Count: ${blueFieldCountDelegate.floatValue.toInt()}",
                blueFieldCountDelegate.floatValue,
                20f..400f,
                rememberBlueFieldCountSetter(blueFieldCountDelegate)
            )
            DetailSlider("Transparency", blueFieldAlphaDelegate.floatValue, 0f..1f, rememberBlueFieldAlphaSetter(blueFieldAlphaDelegate))
            DetailSlider("Speed", blueFieldSpeedDelegate.floatValue, 0.1f..5f, rememberBlueFieldSpeedSetter(blueFieldSpeedDelegate))
            DetailSlider("Size", blueFieldSizeDelegate.floatValue, 0.5f..5f, rememberBlueFieldSizeSetter(blueFieldSizeDelegate))
            // Tabs are listed in enum order, so the selected ordinal and the index that
            // BlueFieldDotShapeSelected later receives both refer to the same entry.
            TabSelector(
                "Dot Shape",
                BlueFieldDotShape.entries.map { it.name },
                blueFieldDotShapeDelegate.value.ordinal,
                remember(blueFieldDotShapeDelegate) { BlueFieldDotShapeSelected(blueFieldDotShapeDelegate) }
            )
            // This selector uses the same ordinal and index pairing as the dot-shape selector,
            // applied to BlueFieldMovement.
            TabSelector(
                "Movement",
                BlueFieldMovement.entries.map { it.name },
                blueFieldMovementDelegate.value.ordinal,
                remember(blueFieldMovementDelegate) { BlueFieldMovementSelected(blueFieldMovementDelegate) }
            )
            // The choices come from BLUE_FIELD_COLORS, and the picked Color is written back
            // through the remembered setter.
            ColorPickerRow("Color", BLUE_FIELD_COLORS, blueFieldColorDelegate.value, rememberBlueFieldColorSetter(blueFieldColorDelegate))
        }
    }
}
