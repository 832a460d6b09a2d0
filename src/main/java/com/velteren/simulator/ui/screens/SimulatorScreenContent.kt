/*
 * Renders a scrolling settings panel in which each control reads and writes a state holder passed
 * in by the caller, so every change lands directly in state the caller owns.
 * SimulatorScreenContent only lays things out; each symptom's group composable does the binding,
 * with the real ranges, pickers and tabs of its values. The panel itself never closes or saves
 * anything; it only calls onToggleControls or raises showSaveDialog.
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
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
internal fun SimulatorScreenContent(showSaveDialog: MutableState<Boolean>, onToggleControls: () -> Unit, snowIntensity: MutableFloatState, snowAlpha: MutableFloatState, snowGrainSize: MutableFloatState, snowSpeed: MutableFloatState, snowPattern: MutableState<SnowMotionPattern>, floaterEnabled: MutableState<Boolean>, floaterCount: MutableFloatState, floaterMinSize: MutableFloatState, floaterMaxSize: MutableFloatState, floaterAlpha: MutableFloatState, floaterGyroSens: MutableFloatState, floaterBrownian: MutableFloatState, floaterDamping: MutableFloatState, floaterColor: MutableState<Color>, floaterShape: MutableState<FloaterShape>, blueFieldEnabled: MutableState<Boolean>, blueFieldCount: MutableFloatState, blueFieldAlpha: MutableFloatState, blueFieldSpeed: MutableFloatState, blueFieldSize: MutableFloatState, blueFieldDotShape: MutableState<BlueFieldDotShape>, blueFieldMovement: MutableState<BlueFieldMovement>, blueFieldColor: MutableState<Color>, auraIntensity: MutableFloatState, auraType: MutableState<AuraType>, photopsiaIntensity: MutableFloatState, glareEnabled: MutableState<Boolean>, haloEnabled: MutableState<Boolean>, nearHaloEnabled: MutableState<Boolean>, vibrationIntensity: MutableFloatState, diplopiaIntensity: MutableFloatState, diplopiaDirection: MutableFloatState, diplopiaRotation: MutableFloatState, palinopsiaEnabled: MutableState<Boolean>, palinopsiaType: MutableState<PalinopsiaType>, palinopsiaShape: MutableState<PalinopsiaShape>, palinopsiaLayers: MutableFloatState, palinopsiaAlpha: MutableFloatState, palinopsiaOffset: MutableFloatState, palinopsiaCircle: MutableFloatState, palinopsiaMotionWeight: MutableFloatState, palinopsiaManualAngle: MutableFloatState, palinopsiaRotation: MutableFloatState, glowEdgesEnabled: MutableState<Boolean>, glowEdgesAlpha: MutableFloatState, glowEdgesScale: MutableFloatState, glowEdgesBlack: MutableFloatState, glowEdgesWhite: MutableFloatState, glowEdgesGamma: MutableFloatState, glowEdgesBlur: MutableFloatState, glowEdgesColorize: MutableFloatState, glowEdgesDispX: MutableFloatState, glowEdgesDispY: MutableFloatState, glowEdgesTint: MutableState<Color>, cloudsEnabled: MutableState<Boolean>, cloudsAlpha: MutableFloatState, cloudsSpeed: MutableFloatState, cloudsScale: MutableFloatState, cloudsHue: MutableFloatState, cloudsHueRange: MutableFloatState, cloudsSaturation: MutableFloatState, cloudsContrast: MutableFloatState, cloudsSoftLight: MutableState<Boolean>, tinnitusEnabled: MutableState<Boolean>, tinnitusVol: MutableFloatState, tinnitusFreq: MutableFloatState, tinnitusType: MutableState<TinnitusType>, tinnitusFreqVariation: MutableFloatState, tinnitusPulseRate: MutableFloatState) {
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
        // Only this first group passes the extra true argument, so it starts open; every other
        // group takes ConfigGroup's default for that parameter.
        ConfigGroup("\u2b1c Visual Static", true) {
            SnowConfigGroup(snowIntensity, snowAlpha, snowGrainSize, snowSpeed, snowPattern)
        }
        ConfigGroup("\ud83e\udee7 Floaters") {
            FloaterConfigGroup(floaterEnabled, floaterCount, floaterMinSize, floaterMaxSize, floaterAlpha, floaterGyroSens, floaterBrownian, floaterDamping, floaterColor, floaterShape)
        }
        // The two content classes are called through their composable invoke.
        ConfigGroup("\ud83d\udd35 Blue Field Entoptic") {
            remember(blueFieldEnabled) {
                BlueFieldConfigContent(blueFieldEnabled, blueFieldCount, blueFieldAlpha, blueFieldSpeed, blueFieldSize, blueFieldDotShape, blueFieldMovement, blueFieldColor)
            }.invoke(this)
        }
        ConfigGroup("\u2728 Light Anomalies") {
            remember(auraIntensity) {
                LightAnomaliesConfigContent(auraIntensity, auraType, photopsiaIntensity, glareEnabled, haloEnabled, nearHaloEnabled)
            }.invoke(this)
        }
        ConfigGroup("\ud83c\udf00 Distortions") {
            DistortionsConfigContent(vibrationIntensity, diplopiaIntensity, diplopiaDirection, diplopiaRotation, palinopsiaEnabled, palinopsiaType, palinopsiaShape, palinopsiaLayers, palinopsiaAlpha, palinopsiaOffset, palinopsiaCircle, palinopsiaMotionWeight, palinopsiaManualAngle, palinopsiaRotation)
        }
        ConfigGroup("\ud83c\udf2b\ufe0f Glowing Edges & Clouds") {
            GlowingEdgesAndCloudsConfigContent(glowEdgesEnabled, glowEdgesAlpha, glowEdgesScale, glowEdgesBlack, glowEdgesWhite, glowEdgesGamma, glowEdgesBlur, glowEdgesColorize, glowEdgesDispX, glowEdgesDispY, glowEdgesTint, cloudsEnabled, cloudsAlpha, cloudsSpeed, cloudsScale, cloudsHue, cloudsHueRange, cloudsSaturation, cloudsContrast, cloudsSoftLight)
        }
        ConfigGroup("\ud83d\udd0a Tinnitus") {
            TinnitusConfigContent(tinnitusEnabled, tinnitusVol, tinnitusFreq, tinnitusType, tinnitusFreqVariation, tinnitusPulseRate)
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
