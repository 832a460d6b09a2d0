/*
 * Builds the visual-effect settings controls inside a column, binding each control directly to a
 * caller-owned state holder. Each control reads its holder's current value and writes user changes
 * straight back to it, so the caller sees every edit without extra wiring. Some controls appear
 * only when a related setting allows them: the diplopia angles need a nonzero intensity, and the
 * palinopsia controls need the toggle on. Because these conditions read state, each edit
 * recomposes the column and can show or hide dependent controls.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.velteren.simulator.ui.components.PalinopsiaShape
import com.velteren.simulator.ui.components.PalinopsiaType

/**
 * Takes the state holders rather than plain values so each control can write back directly. Hidden
 * controls keep their last values in the caller's holders.
 */
@Composable
internal fun ColumnScope.DistortionsConfigContent(
    vibrationIntensity: MutableFloatState,
    diplopiaIntensity: MutableFloatState,
    diplopiaDirection: MutableFloatState,
    diplopiaRotation: MutableFloatState,
    palinopsiaEnabled: MutableState<Boolean>,
    palinopsiaType: MutableState<PalinopsiaType>,
    palinopsiaShape: MutableState<PalinopsiaShape>,
    palinopsiaLayers: MutableFloatState,
    palinopsiaAlpha: MutableFloatState,
    palinopsiaOffset: MutableFloatState,
    palinopsiaCircle: MutableFloatState,
    palinopsiaMotionWeight: MutableFloatState,
    palinopsiaManualAngle: MutableFloatState,
    palinopsiaRotation: MutableFloatState
) {
    // Keying remember on the holder keeps the same setter lambda across recompositions and builds
    // a new one only when a different holder is passed.
    DetailSlider("Visual Vibration", vibrationIntensity.floatValue, 0f..1f, remember(vibrationIntensity) { { value: Float -> vibrationIntensity.floatValue = value } })
    DetailSlider("Double Vision (Intensity)", diplopiaIntensity.floatValue, 0f..1f, remember(diplopiaIntensity) { { value: Float -> diplopiaIntensity.floatValue = value } })

    // The direction and rotation sliders appear only for intensity strictly above zero; at exactly
    // 0 they are hidden.
    if (diplopiaIntensity.floatValue > 0f) {
        DetailSlider("Double Vision (Direction: ${diplopiaDirection.floatValue.toInt()}°)", diplopiaDirection.floatValue, 0f..360f, remember(diplopiaDirection) { { value: Float -> diplopiaDirection.floatValue = value } })
        DetailSlider("Double Vision (Rotation: ${diplopiaRotation.floatValue.toInt()}°)", diplopiaRotation.floatValue, 0f..360f, remember(diplopiaRotation) { { value: Float -> diplopiaRotation.floatValue = value } })
    }

    RowToggle("Palinopsia (Afterimages)", palinopsiaEnabled.value, remember(palinopsiaEnabled) { { value: Boolean -> palinopsiaEnabled.value = value } })

    if (palinopsiaEnabled.value) {
        // The tab labels come from the enum names in declaration order, so a tab index maps
        // straight back through entries[index] and the current ordinal marks the selected tab.
        TabSelector("Type", PalinopsiaType.entries.map { it.name }, palinopsiaType.value.ordinal, remember(palinopsiaType) { { index: Int -> palinopsiaType.value = PalinopsiaType.entries[index] } })
        TabSelector("Area", PalinopsiaShape.entries.map { it.name }, palinopsiaShape.value.ordinal, remember(palinopsiaShape) { { index: Int -> palinopsiaShape.value = PalinopsiaShape.entries[index] } })

        // The label truncates the stored float, so a value of 3.7 is stored as is but shown as
        // "3".
        DetailSlider("Ghost Layers: ${palinopsiaLayers.floatValue.toInt()}", palinopsiaLayers.floatValue, 1f..5f, remember(palinopsiaLayers) { { value: Float -> palinopsiaLayers.floatValue = value } })
        DetailSlider("Opacity", palinopsiaAlpha.floatValue, 0.05f..0.6f, remember(palinopsiaAlpha) { { value: Float -> palinopsiaAlpha.floatValue = value } })
        DetailSlider("Layer Spacing (px)", palinopsiaOffset.floatValue, 5f..120f, remember(palinopsiaOffset) { { value: Float -> palinopsiaOffset.floatValue = value } })

        // The radius slider appears only for the Circle area shape.
        if (palinopsiaShape.value == PalinopsiaShape.Circle) {
            DetailSlider("Circle Radius", palinopsiaCircle.floatValue, 0.1f..0.6f, remember(palinopsiaCircle) { { value: Float -> palinopsiaCircle.floatValue = value } })
        }

        DetailSlider("Motion Tracking Weight", palinopsiaMotionWeight.floatValue, 0f..1f, remember(palinopsiaMotionWeight) { { value: Float -> palinopsiaMotionWeight.floatValue = value } })

        // The manual angle is hidden only at a weight of exactly 1.0; a weight of 0.99 still shows
        // it.
        if (palinopsiaMotionWeight.floatValue < 1.0f) {
            DetailSlider("Manual Trail Angle: ${palinopsiaManualAngle.floatValue.toInt()}°", palinopsiaManualAngle.floatValue, 0f..360f, remember(palinopsiaManualAngle) { { value: Float -> palinopsiaManualAngle.floatValue = value } })
        }

        DetailSlider("Afterimage Rotation: ${palinopsiaRotation.floatValue.toInt()}°", palinopsiaRotation.floatValue, 0f..360f, remember(palinopsiaRotation) { { value: Float -> palinopsiaRotation.floatValue = value } })
    }
}
