/*
 * The small controls that the configuration groups are built from, the colour choices of their
 * pickers, and the one-line writers that the groups' handler classes call.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.velteren.simulator.audio.TinnitusType
import com.velteren.simulator.ui.components.AuraType
import com.velteren.simulator.ui.components.BlueFieldDotShape
import com.velteren.simulator.ui.components.BlueFieldMovement

// The first entry of each list is its config's default colour.
internal val FLOATER_COLORS = listOf(Color.Black, Color.DarkGray, Color(0xFF795548), Color(0xFF9E9E9E))
/**
 * Pickers compare these entries with == against the current Color. A loaded colour missing from
 * its list leaves every swatch in that row with the thin grey ring.
 */
internal val BLUE_FIELD_COLORS = listOf(Color.White, Color(0xFF90CAF9), Color(0xFF80DEEA), Color(0xFFFFF59D))
/**
 * Used by the glowing-edges tint picker. Only colours in this list can be picked there.
 */
internal val GLOW_EDGE_COLORS = listOf(Color.White, Color.Cyan, Color.Magenta, Color.Yellow, Color.Green)

/** A titled section of the panel whose content shows only while it is open; the title toggles it. */
@Composable
internal fun ConfigGroup(title: String, initiallyExpanded: Boolean = false, content: @Composable ColumnScope.() -> Unit) {
    // rememberSaveable keeps the open state across activity recreation. initiallyExpanded only
    // seeds the first composition, so later changes to that argument are ignored.
    var expanded by rememberSaveable { mutableStateOf(initiallyExpanded) }
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        // The whole title row is clickable, so a tap anywhere on it flips expanded.
        Row(
            Modifier.fillMaxWidth().clickable { expanded = !expanded }.padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(title, color = Color.White, style = MaterialTheme.typography.titleMedium)
            // One glyph shows while the group is open and another while it is closed.
            Text(if (expanded) "\u25b2" else "\u25bc", color = Color.White)
        }
        // While closed, the content is not composed at all. Anything the content remembers is
        // dropped and built again when the group reopens.
        if (expanded) content()
    }
}

@Composable
internal fun RowToggle(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = Color.White)
        // The label also serves as the switch's content description, so screen readers announce
        // the same text that is shown beside it.
        Switch(checked = checked, onCheckedChange = onCheckedChange, modifier = Modifier.semantics { contentDescription = label })
    }
}

@Composable
internal fun DetailSlider(label: String, value: Float, valueRange: ClosedFloatingPointRange<Float>, onValueChange: (Float) -> Unit) {
    Text(label, color = Color.White)
    // The slider is controlled: it shows value and only reports drags. Unless the caller writes
    // the new value back into its state, the thumb returns to where it was.
    Slider(value = value, onValueChange = onValueChange, valueRange = valueRange, modifier = Modifier.semantics { contentDescription = label })
}

@Composable
internal fun TabSelector(label: String, options: List<String>, selectedIndex: Int, onSelect: (Int) -> Unit) {
    Text(label, color = Color.White)
    // Callers build options from enum entries and pass the current ordinal as selectedIndex, so
    // both indexes refer to the same entry.
    ScrollableTabRow(selectedTabIndex = selectedIndex, edgePadding = 0.dp) {
        options.forEachIndexed { index, option ->
            Tab(selected = index == selectedIndex, onClick = { onSelect(index) }, text = { Text(option) })
        }
    }
}

@Composable
internal fun ColorPickerRow(label: String, colors: List<Color>, selected: Color, onSelect: (Color) -> Unit) {
    Text(label, color = Color.White)
    Row(Modifier.padding(vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        colors.forEach { color ->
            // The chosen swatch gets a thick white ring, the others a thin grey one.
            Box(
                Modifier.size(32.dp)
                    .border(if (color == selected) 3.dp else 1.dp, if (color == selected) Color.White else Color.Gray, CircleShape)
                    .padding(4.dp)
                    .background(color, CircleShape)
                    .clickable { onSelect(color) }
            )
        }
    }
}

/**
 * The when has no else branch, so adding a TinnitusType constant fails to compile until it gets a
 * label here.
 */
internal fun tinnitusTypeLabel(type: TinnitusType): String = when (type) {
    TinnitusType.PureTone -> "Pure Tone"
    TinnitusType.WhiteNoise -> "White Noise"
    TinnitusType.PinkNoise -> "Pink Noise"
    TinnitusType.BrownNoise -> "Brown Noise"
    TinnitusType.FrequencyVariation -> "Wobbling"
    TinnitusType.MultiFrequency -> "Multi-Tone"
    TinnitusType.Pulsing -> "Pulsing"
}

/**
 * Each writer only assigns its value. That write is what makes Compose recompose whatever reads
 * the state.
 */
internal fun writeAuraIntensity(state: MutableFloatState, value: Float) { state.floatValue = value }
internal fun writeAuraType(state: MutableState<AuraType>, value: AuraType) { state.value = value }
internal fun writeBlueFieldDotShape(state: MutableState<BlueFieldDotShape>, value: BlueFieldDotShape) { state.value = value }
internal fun writeBlueFieldMovement(state: MutableState<BlueFieldMovement>, value: BlueFieldMovement) { state.value = value }
internal fun writeGlareEnabled(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun writeHaloEnabled(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun writeNearHaloEnabled(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun writePhotopsiaIntensity(state: MutableFloatState, value: Float) { state.floatValue = value }
