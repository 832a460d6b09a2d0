/*
 * Renders a scrolling settings panel in which each control reads and writes a state holder passed
 * in by the caller, so every change lands directly in state the caller owns.
 * SimulatorScreenContent only lays things out; the helpers below do the binding. SliderSetting and
 * SwitchSetting write user input back into their MutableFloatState or MutableState, while
 * ValueSetting prints a value with no way to change it. Each helper reads its state during
 * composition, so a change made elsewhere recomposes the matching row. The panel itself never
 * closes or saves anything; it only calls onToggleControls or raises showSaveDialog.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.velteren.simulator.audio.TinnitusType
import com.velteren.simulator.ui.components.AuraType
import com.velteren.simulator.ui.components.BlueFieldDotShape
import com.velteren.simulator.ui.components.BlueFieldMovement
import com.velteren.simulator.ui.components.FloaterShape
import com.velteren.simulator.ui.components.PalinopsiaShape
import com.velteren.simulator.ui.components.PalinopsiaType
import com.velteren.simulator.ui.components.SnowMotionPattern

// Scrollable settings panel: header with a toggle button, one collapsible group per symptom and a save button.
@Composable
private fun SimulatorScreenContent(showSaveDialog: MutableState<Boolean>, onToggleControls: () -> Unit, snowIntensity: MutableFloatState, snowAlpha: MutableFloatState, snowGrainSize: MutableFloatState, snowSpeed: MutableFloatState, snowPattern: MutableState<SnowMotionPattern>, floaterEnabled: MutableState<Boolean>, floaterCount: MutableFloatState, floaterMinSize: MutableFloatState, floaterMaxSize: MutableFloatState, floaterAlpha: MutableFloatState, floaterGyroSens: MutableFloatState, floaterBrownian: MutableFloatState, floaterDamping: MutableFloatState, floaterColor: MutableState<Color>, floaterShape: MutableState<FloaterShape>, blueFieldEnabled: MutableState<Boolean>, blueFieldCount: MutableFloatState, blueFieldAlpha: MutableFloatState, blueFieldSpeed: MutableFloatState, blueFieldSize: MutableFloatState, blueFieldDotShape: MutableState<BlueFieldDotShape>, blueFieldMovement: MutableState<BlueFieldMovement>, blueFieldColor: MutableState<Color>, auraIntensity: MutableFloatState, auraType: MutableState<AuraType>, photopsiaIntensity: MutableFloatState, glareEnabled: MutableState<Boolean>, haloEnabled: MutableState<Boolean>, nearHaloEnabled: MutableState<Boolean>, vibrationIntensity: MutableFloatState, diplopiaIntensity: MutableFloatState, diplopiaDirection: MutableFloatState, diplopiaRotation: MutableFloatState, palinopsiaEnabled: MutableState<Boolean>, palinopsiaType: MutableState<PalinopsiaType>, palinopsiaShape: MutableState<PalinopsiaShape>, palinopsiaLayers: MutableFloatState, palinopsiaAlpha: MutableFloatState, palinopsiaOffset: MutableFloatState, palinopsiaCircle: MutableFloatState, palinopsiaMotionWeight: MutableFloatState, palinopsiaManualAngle: MutableFloatState, palinopsiaRotation: MutableFloatState, glowEdgesEnabled: MutableState<Boolean>, glowEdgesAlpha: MutableFloatState, glowEdgesScale: MutableFloatState, glowEdgesBlack: MutableFloatState, glowEdgesWhite: MutableFloatState, glowEdgesGamma: MutableFloatState, glowEdgesBlur: MutableFloatState, glowEdgesColorize: MutableFloatState, glowEdgesDispX: MutableFloatState, glowEdgesDispY: MutableFloatState, glowEdgesTint: MutableState<Color>, cloudsEnabled: MutableState<Boolean>, cloudsAlpha: MutableFloatState, cloudsSpeed: MutableFloatState, cloudsScale: MutableFloatState, cloudsHue: MutableFloatState, cloudsHueRange: MutableFloatState, cloudsSaturation: MutableFloatState, cloudsContrast: MutableFloatState, cloudsSoftLight: MutableState<Boolean>, tinnitusEnabled: MutableState<Boolean>, tinnitusVol: MutableFloatState, tinnitusFreq: MutableFloatState, tinnitusType: MutableState<TinnitusType>, tinnitusFreqVariation: MutableFloatState, tinnitusPulseRate: MutableFloatState) {
    // The content is taller than a screen, hence verticalScroll. rememberScrollState keeps the
    // offset across recompositions, so dragging a slider does not throw the list back to the top.
    Column(Modifier.padding(horizontal = 16.dp).verticalScroll(rememberScrollState())) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("Configuration", color = Color.White, style = MaterialTheme.typography.titleLarge)
            // The button only invokes the callback; what "Close" actually does depends on what the
            // caller passes as onToggleControls.
            Button(onClick = onToggleControls) {
                Text("Close")
            }
        }
        Spacer(Modifier.height(8.dp))
        // Only this first group passes the extra true argument; every other group takes
        // ConfigGroup's default for that parameter.
        ConfigGroup("\u2b1c Visual Static", true) {
            SliderSetting("Intensity", snowIntensity)
            SliderSetting("Alpha", snowAlpha)
            SliderSetting("Grain size", snowGrainSize)
            SliderSetting("Speed", snowSpeed)
            // Pattern, like every enum or Color entry in this panel, is shown as text only. There
            // is no picker, so these values can change only from outside the panel.
            ValueSetting("Pattern", snowPattern.value)
        }
        ConfigGroup("\ud83e\udee7 Floaters") {
            // A switch and the sliders under it are independent: turning it off neither disables
            // nor hides those sliders, so whether they take effect depends on where the states are
            // read.
            SwitchSetting("Enabled", floaterEnabled)
            SliderSetting("Count", floaterCount)
            SliderSetting("Min size", floaterMinSize)
            SliderSetting("Max size", floaterMaxSize)
            SliderSetting("Alpha", floaterAlpha)
            SliderSetting("Gyro sensitivity", floaterGyroSens)
            SliderSetting("Brownian", floaterBrownian)
            SliderSetting("Damping", floaterDamping)
            ValueSetting("Color", floaterColor.value)
            ValueSetting("Shape", floaterShape.value)
        }
        ConfigGroup("\ud83d\udd35 Blue Field Entoptic") {
            SwitchSetting("Enabled", blueFieldEnabled)
            SliderSetting("Count", blueFieldCount)
            SliderSetting("Alpha", blueFieldAlpha)
            SliderSetting("Speed", blueFieldSpeed)
            SliderSetting("Size", blueFieldSize)
            ValueSetting("Dot shape", blueFieldDotShape.value)
            ValueSetting("Movement", blueFieldMovement.value)
            ValueSetting("Color", blueFieldColor.value)
        }
        ConfigGroup("\u2728 Light Anomalies") {
            SliderSetting("Aura intensity", auraIntensity)
            ValueSetting("Aura type", auraType.value)
            SliderSetting("Photopsia intensity", photopsiaIntensity)
            SwitchSetting("Glare", glareEnabled)
            SwitchSetting("Halo", haloEnabled)
            SwitchSetting("Near halo", nearHaloEnabled)
        }
        ConfigGroup("\ud83c\udf00 Distortions") {
            SliderSetting("Vibration", vibrationIntensity)
            SliderSetting("Diplopia intensity", diplopiaIntensity)
            SliderSetting("Diplopia direction", diplopiaDirection)
            SliderSetting("Diplopia rotation", diplopiaRotation)
            SwitchSetting("Palinopsia", palinopsiaEnabled)
            ValueSetting("Palinopsia type", palinopsiaType.value)
            ValueSetting("Palinopsia shape", palinopsiaShape.value)
            SliderSetting("Layers", palinopsiaLayers)
            SliderSetting("Alpha", palinopsiaAlpha)
            SliderSetting("Offset", palinopsiaOffset)
            SliderSetting("Circle", palinopsiaCircle)
            SliderSetting("Motion weight", palinopsiaMotionWeight)
            SliderSetting("Manual angle", palinopsiaManualAngle)
            SliderSetting("Rotation", palinopsiaRotation)
        }
        // This group holds two effects one after the other. Rows after "Glowing edges" bind
        // glowEdges* states and rows after "Clouds" bind clouds* states, so the repeated labels
        // Alpha and Scale are told apart only by position.
        ConfigGroup("\ud83c\udf2b\ufe0f Glowing Edges & Clouds") {
            SwitchSetting("Glowing edges", glowEdgesEnabled)
            SliderSetting("Alpha", glowEdgesAlpha)
            SliderSetting("Scale", glowEdgesScale)
            SliderSetting("Black", glowEdgesBlack)
            SliderSetting("White", glowEdgesWhite)
            SliderSetting("Gamma", glowEdgesGamma)
            SliderSetting("Blur", glowEdgesBlur)
            SliderSetting("Colorize", glowEdgesColorize)
            SliderSetting("Displacement X", glowEdgesDispX)
            SliderSetting("Displacement Y", glowEdgesDispY)
            ValueSetting("Tint", glowEdgesTint.value)
            SwitchSetting("Clouds", cloudsEnabled)
            SliderSetting("Alpha", cloudsAlpha)
            SliderSetting("Speed", cloudsSpeed)
            SliderSetting("Scale", cloudsScale)
            SliderSetting("Hue", cloudsHue)
            SliderSetting("Hue range", cloudsHueRange)
            SliderSetting("Saturation", cloudsSaturation)
            SliderSetting("Contrast", cloudsContrast)
            SwitchSetting("Soft light", cloudsSoftLight)
        }
        ConfigGroup("\ud83d\udd0a Tinnitus") {
            SwitchSetting("Enabled", tinnitusEnabled)
            SliderSetting("Volume", tinnitusVol)
            // Like every slider here, Frequency yields a fraction between 0 and 1, not a value in
            // hertz. Turning it into a tone depends on where tinnitusFreq is read.
            SliderSetting("Frequency", tinnitusFreq)
            ValueSetting("Type", tinnitusType.value)
            SliderSetting("Frequency variation", tinnitusFreqVariation)
            SliderSetting("Pulse rate", tinnitusPulseRate)
        }
        Spacer(Modifier.height(24.dp))
        // Save only raises the flag. The dialog and the actual saving belong to whoever observes
        // showSaveDialog, and nothing in this file sets it back to false.
        Button(onClick = { showSaveDialog.value = true }, modifier = Modifier.fillMaxWidth()) {
            Text("Save")
        }
        // The trailing spacer leaves room under Save when the list is scrolled to its end.
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Binds one float state to a label and a Slider. The Slider gets no valueRange, so Material3 uses
 * its default 0f..1f. Every slider in this panel, whether for counts, sizes or frequency,
 * therefore produces a fraction in that range, and any scaling to real units has to happen where
 * the state is used.
 */
@Composable
private fun SliderSetting(label: String, state: MutableFloatState) {
    // The label shows the raw float in Kotlin's default formatting. For example, 0.25f reads
    // "Intensity: 0.25", while a dragged value such as 0.33333334f prints all its digits.
    Text("$label: ${state.floatValue}", color = Color.White)
    // onValueChange writes straight into the state, which recomposes both the label and the
    // Slider. The Slider only displays the value it is given, so without this write it would snap
    // back after each drag.
    Slider(value = state.floatValue, onValueChange = { state.floatValue = it })
}

/**
 * Binds a boolean state to a Switch placed on one row beside its label.
 */
@Composable
private fun SwitchSetting(label: String, state: MutableState<Boolean>) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = Color.White)
        // This uses the same write-back as SliderSetting: the Switch shows only state.value, so
        // the assignment is what makes a tap stick.
        Switch(checked = state.value, onCheckedChange = { state.value = it })
    }
}

/**
 * A read-only row for values that have no control here. The parameter is typed Any so that enums
 * and Color can share it.
 */
@Composable
private fun ValueSetting(label: String, value: Any) {
    // The string template calls toString, so an enum shows its constant name and a Color shows its
    // channel values rather than a swatch.
    Text("$label: $value", color = Color.White)
}
