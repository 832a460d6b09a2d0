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
    tinnitusEnabledDelegate:       MutableState<Boolean>,
    tinnitusVolDelegate:           MutableFloatState,
    tinnitusFreqDelegate:          MutableFloatState,
    tinnitusTypeDelegate:          MutableState<TinnitusType>,
    tinnitusFreqVariationDelegate: MutableFloatState,
    tinnitusPulseRateDelegate:     MutableFloatState,
) {
    RowToggle("Enabled", tinnitusEnabledDelegate.value, { tinnitusEnabledDelegate.value = it })
    if (tinnitusEnabledDelegate.value) {
        DetailSlider("Volume", tinnitusVolDelegate.floatValue, 0.0f..1.0f, { tinnitusVolDelegate.floatValue = it })
        // The label truncates the pitch toward zero, so 440.7 shows as "440 Hz".
        DetailSlider("Base Pitch: ${tinnitusFreqDelegate.floatValue.toInt()} Hz", tinnitusFreqDelegate.floatValue, 100.0f..15000.0f, { tinnitusFreqDelegate.floatValue = it })
        // The tab index is the enum ordinal, and a tap maps back through values()[it], so the
        // label order always matches the enum order.
        TabSelector(
            "Type",
            TinnitusType.values().map { tinnitusTypeLabel(it) },
            tinnitusTypeDelegate.value.ordinal,
            { tinnitusTypeDelegate.value = TinnitusType.values()[it] },
        )
        // Types other than these two show no extra slider; the hidden FM depth and pulse rate keep
        // their stored values.
        when (tinnitusTypeDelegate.value) {
            TinnitusType.FrequencyVariation -> {
                DetailSlider("FM Depth ±${tinnitusFreqVariationDelegate.floatValue.toInt()} Hz", tinnitusFreqVariationDelegate.floatValue, 10.0f..2000.0f, { tinnitusFreqVariationDelegate.floatValue = it })
            }
            TinnitusType.Pulsing -> {
                // String.format uses the default locale, so 2.5 may display as "2,5" in some
                // locales.
                DetailSlider("Pulse Rate: ${String.format("%.1f", tinnitusPulseRateDelegate.floatValue)}/s", tinnitusPulseRateDelegate.floatValue, 0.5f..10.0f, { tinnitusPulseRateDelegate.floatValue = it })
            }
            else -> {
            }
        }
    }
}
