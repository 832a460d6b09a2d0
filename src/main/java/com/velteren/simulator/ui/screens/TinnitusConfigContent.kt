/*
 * Builds the tinnitus section of a settings column from six state holders owned by the caller.
 * Each control reads its current value from one holder and writes the user's change straight back,
 * so Compose recomposes the section with the new value.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.velteren.simulator.audio.TinnitusType

// Tinnitus settings group; the detail controls are shown only while tinnitus is enabled,
// and the extra slider depends on the selected tinnitus type.
@Composable
internal fun ColumnScope.TinnitusConfigContent(
    tinnitusEnabled:       MutableState<Boolean>,
    tinnitusVol:           MutableFloatState,
    tinnitusFreq:          MutableFloatState,
    tinnitusType:          MutableState<TinnitusType>,
    tinnitusFreqVariation: MutableFloatState,
    tinnitusPulseRate:     MutableFloatState,
) {
    RowToggle("Enabled", tinnitusEnabled.value, { tinnitusEnabled.value = it })
    if (tinnitusEnabled.value) {
        DetailSlider("Volume", tinnitusVol.floatValue, 0.0f..1.0f, { tinnitusVol.floatValue = it })
        // The label truncates the pitch toward zero, so 440.7 shows as "440 Hz".
        DetailSlider("Base Pitch: ${tinnitusFreq.floatValue.toInt()} Hz", tinnitusFreq.floatValue, 100.0f..15000.0f, { tinnitusFreq.floatValue = it })
        // The tab index is the enum ordinal, and a tap maps back through values()[it], so the
        // label order always matches the enum order.
        TabSelector(
            "Type",
            TinnitusType.values().map { tinnitusTypeLabel(it) },
            tinnitusType.value.ordinal,
            { tinnitusType.value = TinnitusType.values()[it] },
        )
        // Types other than these two show no extra slider; the hidden FM depth and pulse rate keep
        // their stored values.
        when (tinnitusType.value) {
            TinnitusType.FrequencyVariation -> {
                DetailSlider("FM Depth ±${tinnitusFreqVariation.floatValue.toInt()} Hz", tinnitusFreqVariation.floatValue, 10.0f..2000.0f, { tinnitusFreqVariation.floatValue = it })
            }
            TinnitusType.Pulsing -> {
                // String.format uses the default locale, so 2.5 may display as "2,5" in some
                // locales.
                DetailSlider("Pulse Rate: ${String.format("%.1f", tinnitusPulseRate.floatValue)}/s", tinnitusPulseRate.floatValue, 0.5f..10.0f, { tinnitusPulseRate.floatValue = it })
            }
            else -> {
            }
        }
    }
}
