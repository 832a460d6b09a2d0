/*
 * Renders the aura, photopsia, glare and halo controls into a column as a composable lambda. Each
 * slider or toggle reads its state holder and writes user changes straight back into it, so
 * anything observing these shared states recomposes with the new settings. The aura type selector
 * appears only while aura intensity is above zero.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.velteren.simulator.ui.components.AuraType

internal class LightAnomaliesConfigContent(
    private val auraIntensity: MutableFloatState,
    private val auraType: MutableState<AuraType>,
    private val photopsiaIntensity: MutableFloatState,
    private val glareEnabled: MutableState<Boolean>,
    private val haloEnabled: MutableState<Boolean>,
    private val nearHaloEnabled: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Intensity runs from 0 to 1, and exactly 0 hides the type selector below.
        DetailSlider("Aura Intensity", auraIntensity.floatValue, 0f..1f) { auraIntensity.floatValue = it }
        // The aura type only matters while an aura is visible
        if (auraIntensity.floatValue > 0f) {
            // Tab labels follow enum declaration order, so the ordinal passed as the selection and
            // the index returned by the callback line up; picking the third tab gives index 2,
            // which maps back to entries[2].
            val types = AuraType.entries.map { it.name }
            TabSelector("Aura Type", types, auraType.value.ordinal) {
                auraType.value = AuraType.entries[it]
            }
        }
        DetailSlider("Photopsia (Flashes)", photopsiaIntensity.floatValue, 0f..1f) { photopsiaIntensity.floatValue = it }
        RowToggle("Glare (Starbursts on Edges)", glareEnabled.value) { glareEnabled.value = it }
        RowToggle("Rainbow Halos", haloEnabled.value) { haloEnabled.value = it }
        RowToggle("Near Object Halo", nearHaloEnabled.value) { nearHaloEnabled.value = it }
    }
}
