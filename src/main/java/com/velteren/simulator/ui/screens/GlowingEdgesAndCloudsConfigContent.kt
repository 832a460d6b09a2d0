/*
 * Builds the settings panel for the glowing-edges and difference-clouds effects inside a column.
 * Each control shows the current value of a state holder owned by the caller and writes the user's
 * change straight back into it. Because the function reads those holders while composing, any
 * change recomposes it. Each toggle decides whether its group of detail controls is shown.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/**
 * This function owns no state; the caller keeps these holders alive across recompositions and
 * reads them for rendering. Hiding a group leaves its values untouched, so they return when the
 * group is enabled again.
 */
@Composable
internal fun ColumnScope.GlowingEdgesAndCloudsConfigContent(
    glowEdgesEnabled: MutableState<Boolean>,
    glowEdgesAlpha: MutableFloatState,
    glowEdgesScale: MutableFloatState,
    glowEdgesBlack: MutableFloatState,
    glowEdgesWhite: MutableFloatState,
    glowEdgesGamma: MutableFloatState,
    glowEdgesBlur: MutableFloatState,
    glowEdgesColorize: MutableFloatState,
    glowEdgesDispX: MutableFloatState,
    glowEdgesDispY: MutableFloatState,
    glowEdgesTint: MutableState<Color>,
    cloudsEnabled: MutableState<Boolean>,
    cloudsAlpha: MutableFloatState,
    cloudsSpeed: MutableFloatState,
    cloudsScale: MutableFloatState,
    cloudsHue: MutableFloatState,
    cloudsHueRange: MutableFloatState,
    cloudsSaturation: MutableFloatState,
    cloudsContrast: MutableFloatState,
    cloudsSoftLight: MutableState<Boolean>,
) {
    RowToggle("Glowing Edges", glowEdgesEnabled.value, { glowEdgesEnabled.value = it })
    if (glowEdgesEnabled.value) {
        DetailSlider("Edge Alpha", glowEdgesAlpha.floatValue, 0f..1f, { glowEdgesAlpha.floatValue = it })
        // The label truncates rather than rounds, so 47.9 shows as 47px.
        DetailSlider("Softness (${glowEdgesScale.floatValue.toInt()}px)", glowEdgesScale.floatValue, 32f..240f, { glowEdgesScale.floatValue = it })

        // Edge levels controls
        DetailSlider("Levels Black", glowEdgesBlack.floatValue, 0f..0.4f, { glowEdgesBlack.floatValue = it })
        // The black range ends at 0.4 and the white range starts at 0.6, so values picked on these
        // sliders keep black below white.
        DetailSlider("Levels White", glowEdgesWhite.floatValue, 0.6f..1f, { glowEdgesWhite.floatValue = it })
        DetailSlider("Levels Gamma", glowEdgesGamma.floatValue, 0.2f..3f, { glowEdgesGamma.floatValue = it })
        DetailSlider("Gaussian Blur (${glowEdgesBlur.floatValue.toInt()}px)", glowEdgesBlur.floatValue, 0f..6f, { glowEdgesBlur.floatValue = it })
        DetailSlider("Colorize Strength", glowEdgesColorize.floatValue, 0f..1f, { glowEdgesColorize.floatValue = it })
        // toInt truncates toward zero, so -0.7 and 0.7 both read 0.
        DetailSlider("Displace X: ${glowEdgesDispX.floatValue.toInt()}", glowEdgesDispX.floatValue, -60f..60f, { glowEdgesDispX.floatValue = it })
        DetailSlider("Displace Y: ${glowEdgesDispY.floatValue.toInt()}", glowEdgesDispY.floatValue, -60f..60f, { glowEdgesDispY.floatValue = it })

        ColorPickerRow("Tint", GLOW_EDGE_COLORS, glowEdgesTint.value, { glowEdgesTint.value = it })
    }
    RowToggle("Difference Clouds", cloudsEnabled.value, { cloudsEnabled.value = it })
    if (cloudsEnabled.value) {
        DetailSlider("Alpha", cloudsAlpha.floatValue, 0f..1f, { cloudsAlpha.floatValue = it })
        DetailSlider("Speed", cloudsSpeed.floatValue, 0.1f..5f, { cloudsSpeed.floatValue = it })
        DetailSlider("Scale", cloudsScale.floatValue, 0.25f..4f, { cloudsScale.floatValue = it })
        // Hue is in degrees, and 359.6 is labelled 359°.
        DetailSlider("Base Hue: ${cloudsHue.floatValue.toInt()}°", cloudsHue.floatValue, 0f..360f, { cloudsHue.floatValue = it })
        DetailSlider("Hue Range: ${cloudsHueRange.floatValue.toInt()}°", cloudsHueRange.floatValue, 10f..180f, { cloudsHueRange.floatValue = it })
        DetailSlider("Saturation", cloudsSaturation.floatValue, 0f..1f, { cloudsSaturation.floatValue = it })
        DetailSlider("Contrast", cloudsContrast.floatValue, 0f..2f, { cloudsContrast.floatValue = it })
        // This toggle is nested inside the clouds group, so it can only be reached while clouds
        // are enabled.
        RowToggle("Soft Light Blend", cloudsSoftLight.value, { cloudsSoftLight.value = it })
    }
}
