/*
 * Returns null as the content type for any symptom log given.
 */
package com.velteren.simulator.ui.screens

import com.velteren.simulator.data.local.entity.SymptomLog

private object NullContentType : (SymptomLog) -> Nothing? {
    override fun invoke(log: SymptomLog): Nothing? = null
}
