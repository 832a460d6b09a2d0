package com.velteren.simulator.ui.viewmodel

import com.velteren.simulator.data.local.entity.SymptomLog

/**
 * Wrapper that pairs a [SymptomLog] event with a [token].
 *
 * The [token] takes part in equality, so two selections of the *same* preset
 * can still produce distinct objects even when the preset content is identical.
 */
data class PresetSelectionEvent(
    val token: Long,
    val log: SymptomLog,
)
