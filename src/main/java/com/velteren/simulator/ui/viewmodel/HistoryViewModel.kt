/*
 * Exposes the repository's symptom logs and presets to the history screen as state, along with
 * averaged stats, and runs delete, PDF report and data export work in viewModelScope. Each
 * StateFlow keeps its upstream running while collected and for five seconds after the last
 * collector leaves. Report and export read allLogs.value when called, so they see logs only while
 * allLogs is being collected. Any failed action is reported as a short message on uiMessages.
 */
package com.velteren.simulator.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velteren.simulator.data.local.entity.SymptomLog
import com.velteren.simulator.data.repository.SymptomRepository
import com.velteren.simulator.util.export.DataExporter
import com.velteren.simulator.util.pdf.PdfReportGenerator
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class HistoryViewModel(private val repository: SymptomRepository) : ViewModel() {
    /**
     * With extraBufferCapacity of 1, tryEmit never suspends. A message emitted while no collector
     * is subscribed is lost.
     */
    private val _uiMessages = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val uiMessages: SharedFlow<String> = _uiMessages.asSharedFlow()

    val allLogs: StateFlow<List<SymptomLog>> = repository.allLogs.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList()
    )

    val presets: StateFlow<List<SymptomLog>> = repository.presets.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList()
    )

    // Averages of anxiety, energy, snow intensity and snow speed over all logs
    val stats: StateFlow<Stats> = repository.allLogs.map { logs ->
        if (logs.isEmpty()) {
            // average() on an empty list gives NaN, so zeros are used for no logs.
            Stats(0f, 0f, 0f, 0f)
        } else {
            Stats(
                logs.map { it.anxietyLevel }.average().toFloat(),
                logs.map { it.energyLevel }.average().toFloat(),
                logs.map { it.snowIntensity }.average().toFloat(),
                logs.map { it.snowSpeed }.average().toFloat()
            )
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = Stats(0f, 0f, 0f, 0f)
    )

    fun deleteLog(log: SymptomLog) {
        viewModelScope.launch {
            // The repository returns a Result. Only a failure emits a message; success emits
            // nothing.
            repository.delete(log)
                .onFailure { _uiMessages.tryEmit("Could not delete log.") }
        }
    }

    fun generatePdfReport(context: Context, onResult: (File) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // runCatching turns any exception from building or running the generator into a failed
            // Result, so a failure does not crash the coroutine.
            val result = runCatching {
                val generator = PdfReportGenerator(context)
                generator.generateReport(allLogs.value)
            }
            // The callback is moved to the main dispatcher so onResult never runs on the IO
            // thread.
            result.onSuccess { file ->
                withContext(Dispatchers.Main) { onResult(file) }
            }
            // tryEmit does not suspend, so it can be called here on Dispatchers.IO.
            if (result.isFailure) {
                _uiMessages.tryEmit("Could not generate PDF report.")
            }
        }
    }

    /**
     * Works the same way as generatePdfReport, but uses DataExporter and its own failure message.
     */
    fun exportData(context: Context, onResult: (File) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = runCatching {
                val exporter = DataExporter(context)
                exporter.exportData(allLogs.value)
            }
            result.onSuccess { file ->
                withContext(Dispatchers.Main) { onResult(file) }
            }
            if (result.isFailure) {
                _uiMessages.tryEmit("Could not export data.")
            }
        }
    }
}
