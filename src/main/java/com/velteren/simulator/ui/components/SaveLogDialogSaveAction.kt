package com.velteren.simulator.ui.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

/**
 * Bundles the dialog's current field values into one onSave call, so the saved entry reflects
 * whatever the sliders and inputs hold at tap time.
 */
private class SaveLogDialogSaveAction(
    private val onSave: (Int, Int, String, Boolean, Int, Float, Int, String, String) -> Unit,
    private val anxiety: MutableFloatState,
    private val energy: MutableFloatState,
    private val note: MutableState<String>,
    private val isPreset: MutableState<Boolean>,
    private val depression: MutableFloatState,
    private val sleep: MutableFloatState,
    private val stress: MutableFloatState,
    private val triggers: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Anxiety, energy, depression and stress are truncated to Int (6.9 becomes 6), while sleep
        // stays a Float; the typed triggers go in as triggers and the meltdown type stays empty.
        onSave(
            getAnxiety(anxiety).toInt(), getEnergy(energy).toInt(), getNote(note), getIsPreset(isPreset), getDepression(
                depression
            ).toInt(), getSleep(sleep), getStress(stress).toInt(), getTriggers(triggers), ""
        )
    }
}
