/*
 * Adapts a per-log content-type function to an index lookup into the log list; the index must lie
 * within the list.
 */
package com.velteren.simulator.ui.screens

import com.velteren.simulator.data.local.entity.SymptomLog

private class LogContentTypeAt(
    private val contentType: (SymptomLog) -> Any?,
    private val items: List<SymptomLog>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
