/*
 * Adapts a per-log key function to an index lookup into the log list; the index must be in range.
 */
package com.velteren.simulator.ui.screens

import com.velteren.simulator.data.local.entity.SymptomLog

private class LogKeyAt(
    private val key: (SymptomLog) -> Any,
    private val items: List<SymptomLog>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
