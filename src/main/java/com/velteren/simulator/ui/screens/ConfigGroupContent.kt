/*
 * Draws the blue-field settings group: an enable toggle and, while it is on, four sliders, two tab
 * selectors and a color row. Each control reads its value through a read helper and reports edits
 * through a small handler object that writes to the same state holder, so the screen and this
 * group share one set of state. cacheHandler keeps each handler in the composition, keyed per call
 * site, and builds a new one only when its state holder changes.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import com.velteren.simulator.ui.components.BlueFieldDotShape
import com.velteren.simulator.ui.components.BlueFieldMovement

// Keeps a change handler across recompositions until the state object it writes to changes.
private inline fun <T : Any> Composer.cacheHandler(key: Int, state: Any, factory: () -> T): T {
    // Each call site passes its own key, so every handler gets a separate remembered slot inside
    // its own replaceable group.
    startReplaceableGroup(key)
    // changed(state) compares the holder with the one recorded on the last pass, so passing a
    // different holder object forces a new handler.
    val invalid = changed(state)
    val remembered = rememberedValue()
    // Composer.Empty marks a slot that was never filled, as on first composition, so the factory
    // also runs in that case.
    val value = if (!invalid && remembered !== Composer.Empty) {
        remembered
    } else {
        factory().also { updateRememberedValue(it) }
    }
    // The group is closed on both paths so that the start and end calls stay paired.
    endReplaceableGroup()
    @Suppress("UNCHECKED_CAST")
    return value as T
}

/**
 * Holds the eight blue-field state holders and serves as a column's content function, which
 * Compose calls with the column scope, the composer and the change flags.
 */
internal class ConfigGroupContent(
    private val blueFieldEnabledDelegate: MutableState<Boolean>,
    private val blueFieldCountDelegate: MutableFloatState,
    private val blueFieldAlphaDelegate: MutableFloatState,
    private val blueFieldSpeedDelegate: MutableFloatState,
    private val blueFieldSizeDelegate: MutableFloatState,
    private val blueFieldDotShapeDelegate: MutableState<BlueFieldDotShape>,
    private val blueFieldMovementDelegate: MutableState<BlueFieldMovement>,
    private val blueFieldColorDelegate: MutableState<Color>,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // When the flags match this pattern and the composer allows skipping, the previous output
        // is reused and none of the controls below are run.
        if (changed and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Trace events are emitted only while a trace is recording, and the end event below is
        // guarded the same way.
        if (isTraceInProgress()) {
            traceEventStart(
                887673400,
                changed,
                -1,
                "com.velteren.simulator.ui.screens.SimulatorScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SimulatorScreen.kt:495)"
            )
        }
        RowToggle(
            "Enabled",
            readBlueFieldEnabled(blueFieldEnabledDelegate),
            composer.cacheHandler(691110706, blueFieldEnabledDelegate) {
                BlueFieldEnabledChanged(blueFieldEnabledDelegate)
            },
            composer,
            6
        )
        // The enabled flag is read again here, so turning it off removes every detail control, and
        // the cached handlers inside this branch, from the composition.
        if (readBlueFieldEnabled(blueFieldEnabledDelegate)) {
            // toInt drops the fraction for the label, so a count of 137.8 shows as "Count: 137".
            // The slider's range is 20 to 400.
            DetailSlider(
                "Count: ${readBlueFieldCount(blueFieldCountDelegate).toInt()}",
                readBlueFieldCount(blueFieldCountDelegate),
                20f..400f,
                composer.cacheHandler(691110882, blueFieldCountDelegate) {
                    BlueFieldCountChanged(blueFieldCountDelegate)
                },
                composer,
                0
            )
            DetailSlider(
                "Transparency",
                readBlueFieldAlpha(blueFieldAlphaDelegate),
                0f..1f,
                composer.cacheHandler(691110985, blueFieldAlphaDelegate) {
                    BlueFieldAlphaChanged(blueFieldAlphaDelegate)
                },
                composer,
                6
            )
            DetailSlider(
                "Speed",
                readBlueFieldSpeed(blueFieldSpeedDelegate),
                0.1f..5f,
                composer.cacheHandler(691111082, blueFieldSpeedDelegate) {
                    BlueFieldSpeedChanged(blueFieldSpeedDelegate)
                },
                composer,
                6
            )
            DetailSlider(
                "Size",
                readBlueFieldSize(blueFieldSizeDelegate),
                0.5f..5f,
                composer.cacheHandler(691111177, blueFieldSizeDelegate) {
                    BlueFieldSizeChanged(blueFieldSizeDelegate)
                },
                composer,
                6
            )
            // Tabs are listed in enum order, so the selected ordinal and the index that
            // BlueFieldDotShapeSelected later receives both refer to the same entry.
            TabSelector(
                "Dot Shape",
                BlueFieldDotShape.entries.map { it.name },
                readBlueFieldDotShape(blueFieldDotShapeDelegate).ordinal,
                composer.cacheHandler(691111319, blueFieldDotShapeDelegate) {
                    BlueFieldDotShapeSelected(blueFieldDotShapeDelegate)
                },
                composer,
                70
            )
            // This selector uses the same ordinal and index pairing as the dot-shape selector,
            // applied to BlueFieldMovement.
            TabSelector(
                "Movement",
                BlueFieldMovement.entries.map { it.name },
                readBlueFieldMovement(blueFieldMovementDelegate).ordinal,
                composer.cacheHandler(691111492, blueFieldMovementDelegate) {
                    BlueFieldMovementSelected(blueFieldMovementDelegate)
                },
                composer,
                70
            )
            // The choices come from BLUE_FIELD_COLORS, and the picked Color is written back
            // through BlueFieldColorChanged.
            ColorPickerRow(
                "Color",
                BLUE_FIELD_COLORS,
                readBlueFieldColor(blueFieldColorDelegate),
                composer.cacheHandler(691111632, blueFieldColorDelegate) {
                    BlueFieldColorChanged(blueFieldColorDelegate)
                },
                composer,
                70
            )
        }
        // This closes the trace section opened above, before invoke returns.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
