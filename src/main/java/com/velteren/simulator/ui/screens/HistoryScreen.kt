/*
 * Shows a screen with three tabs: saved symptom logs, saved presets, and a stats card plus a
 * personal medical history questionnaire. HistoryScreen collects the view model's log, preset and
 * stats flows and shows one-shot messages as toasts. The first two tabs share one LazyColumn of
 * LogItem cards, and only the preset tab gets an Apply action that passes the log to the caller.
 * The stats dialog sends report and export requests back to the view model with the current
 * context. The questionnaire keeps its own local state and writes it through
 * HistoryQuestionnaire.save on every edit, while shareFile sends a finished export file to another
 * app.
 */
package com.velteren.simulator.ui.screens

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.LaunchedEffect
import androidx.core.content.FileProvider
import com.velteren.simulator.data.local.entity.SymptomLog
import com.velteren.simulator.ui.viewmodel.HistoryViewModel
import com.velteren.simulator.ui.viewmodel.Stats
import com.velteren.simulator.util.HistoryQuestionnaire
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest

/**
 * Needs a HistoryViewModel that exposes allLogs, presets and stats as state flows and uiMessages
 * as a flow of toast texts. onApplyPreset receives the chosen preset log and does nothing by
 * default.
 */
@Composable
fun HistoryScreen(
    viewModel: HistoryViewModel,
    onApplyPreset: (SymptomLog) -> Unit = {}
) {
    val context = LocalContext.current

    // Keying the effect on viewModel keeps one collector running across recompositions. It
    // restarts only when a different view model instance is passed, and it is cancelled when the
    // screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.uiMessages.collectLatest { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    val logs by viewModel.allLogs.collectAsState()
    val presets by viewModel.presets.collectAsState()
    val stats by viewModel.stats.collectAsState()

    // Tab index 0 is logs, 1 is presets and 2 is the stats and questionnaire tab. Because these
    // use remember rather than rememberSaveable, the tab and dialog flags reset to their defaults
    // when the activity is recreated.
    var selectedTab by remember { mutableStateOf(0) }
    var showStatsDialog by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(
            text = "History & Presets",
            style = MaterialTheme.typography.headlineMedium
        )
        Spacer(modifier = Modifier.height(16.dp))

        TabRow(selectedTabIndex = selectedTab) {
            Tab(
                selected = selectedTab == 0,
                onClick = { selectedTab = 0 },
                text = { Text("History Logs") }
            )
            Tab(
                selected = selectedTab == 1,
                onClick = { selectedTab = 1 },
                text = { Text("Saved Presets") }
            )
            Tab(
                selected = selectedTab == 2,
                onClick = { selectedTab = 2 },
                text = { Text("History") }
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Tab 2 has its own lazy layout, so it replaces the shared list instead of being nested
        // inside it.
        if (selectedTab == 2) {
            HistoryTab(stats = stats) {
                showStatsDialog = true
            }
        } else {
            // Logs and presets are both SymptomLog lists, so one list and one item composable
            // serve both tabs.
            val currentList = if (selectedTab == 0) logs else presets

            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Deleting works the same on both tabs. The Apply callback is built only when the
                // preset tab is selected, and passing null makes LogItem leave out the Apply
                // button.
                items(currentList) { log ->
                    LogItem(
                        log = log,
                        onDelete = { viewModel.deleteLog(log) },
                        onApplyPreset = if (selectedTab == 1) {
                            { onApplyPreset(log) }
                        } else null
                    )
                }
            }
        }
    }

    // The dialog reads the same stats state as the card, so it shows current values while it is
    // open. Dismissing it or pressing Close both clear the flag.
    if (showStatsDialog) {
        AlertDialog(
            onDismissRequest = { showStatsDialog = false },
            confirmButton = {
                TextButton(onClick = { showStatsDialog = false }) {
                    Text("Close")
                }
            },
            title = { Text("Track Stats") },
            text = {
                StatsView(
                    stats = stats,
                    onGenerateReport = GeneratePdfAction(viewModel, context),
                    onExportData = ExportDataAction(viewModel, context)
                )
            }
        )
    }
}

@Composable
fun StatsView(stats: Stats, onGenerateReport: () -> Unit, onExportData: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text("Average Anxiety: ${"%.1f".format(stats.avgAnxiety)} / 10")
        Text("Average Energy: ${"%.1f".format(stats.avgEnergy)} / 10")
        // Snow intensity is a fraction shown as a percentage, truncated rather than rounded. For
        // example, 0.456 becomes 45%.
        Text("Average Visual Snow Intensity: ${(stats.avgSnow * 100).toInt()}%")
        Text("Average Visual Snow Speed: ${"%.1f".format(stats.avgSpeed)}")

        Spacer(modifier = Modifier.height(16.dp))
        
        Text(
            text = "Export",
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.primary
        )
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Equal weights give the two export buttons half the row width each, whatever their
            // label lengths.
            Button(onClick = onGenerateReport, modifier = Modifier.weight(1f)) { Text("Generate Report") }
            OutlinedButton(onClick = onExportData, modifier = Modifier.weight(1f)) { Text("Export Data") }
        }
    }
}

@Composable
fun HistoryTab(
    stats: Stats,
    onOpenStats: () -> Unit
) {
    // The stats card and the questionnaire are separate lazy items. Even so, the questionnaire is
    // one tall item, so all of its sections are composed at once.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item {
            StatsCard(stats = stats, onHistoryClick = onOpenStats)
        }

        item {
            HistoryQuestionnaire()
        }
    }
}

/** The main averages at a glance; a click opens the "Track Stats" dialog. */
@Composable
fun StatsCard(stats: Stats, onHistoryClick: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onHistoryClick)) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text("Track Stats", style = MaterialTheme.typography.titleLarge)
            Spacer(modifier = Modifier.height(6.dp))
            Text("Average Anxiety: ${"%.1f".format(stats.avgAnxiety)} / 10")
            Text("Average Energy: ${"%.1f".format(stats.avgEnergy)} / 10")
            Text("Average Visual Snow Intensity: ${(stats.avgSnow * 100).toInt()}%")
            Text("Tap for the report and the data export", style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * Loads the saved answers once, when the composable enters composition, and then treats the local
 * state as the source of truth. Every checkbox or notes change writes the full answer map and the
 * notes back together, so neither edit overwrites the other.
 */
@Composable
fun HistoryQuestionnaire() {
    val context = LocalContext.current
    val questions = remember { HistoryQuestionnaire.questions }
    // Remembered without a key, so the answers and notes below start from the values of first
    // composition; later saves are not read back into them.
    val saved = remember { HistoryQuestionnaire.load(context) }
    // Answers are stored as a BooleanArray in question order. A question missing from the saved
    // map, or saved as false, starts unchecked.
    val checkedStates = remember {
        mutableStateOf(questions.map { saved.answers[it.id] == true }.toBooleanArray())
    }
    val notes = remember { mutableStateOf(saved.notes) }
    // Maps each question id to its position in questions and in checkedStates. The sections below
    // list ids, and this map turns them into array indexes.
    val idToIndex = remember {
        questions.mapIndexed { index, question -> question.id to index }.toMap()
    }

    // This is recomputed on every recomposition, so the "Selected X of Y" counter follows each
    // checkbox change. For example, with 3 answers checked out of 23 questions it reads "Selected
    // 3 of 23".
    val totalSelected = checkedStates.value.count { it }
    // Read again after every edit, so it shows the time of the latest save. A timestamp of zero
    // or less counts as never saved, and then the "Last updated" line is hidden. Otherwise it is
    // formatted as epoch milliseconds in the device locale.
    val lastUpdated = remember(checkedStates.value, notes.value) {
        val updatedAt = HistoryQuestionnaire.load(context).updatedAt
        if (updatedAt <= 0L) null
        else SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(updatedAt))
    }

    // Sections only group and order the questions for display. Answers are still keyed by question
    // id, so moving an id between sections does not change the stored data.
    data class Section(val title: String, val subtitle: String, val ids: List<String>)
    val sections = remember {
        listOf(
            Section(
                title = "Vision & Neurology",
                subtitle = "Symptoms and neuro-visual indicators",
                ids = listOf(
                    "nose_in_vision",
                    "nystagmus",
                    "ptosis",
                    "neuronal_excitability"
                )
            ),
            Section(
                title = "Injuries & Inflammation",
                subtitle = "Head injuries and inflammatory events",
                ids = listOf(
                    "head_injury_childhood",
                    "brain_inflammation"
                )
            ),
            Section(
                title = "Circulation & Blood Pressure",
                subtitle = "Cardiovascular and circulation history",
                ids = listOf(
                    "blood_flow_issues",
                    "high_blood_pressure"
                )
            ),
            Section(
                title = "Hormones & Stress",
                subtitle = "Stress response and endocrine factors",
                ids = listOf(
                    "stress_trauma",
                    "high_stress_hormones",
                    "cyclical_cushings"
                )
            ),
            Section(
                title = "Neurodiversity & Cognition",
                subtitle = "Attention, learning, memory",
                ids = listOf(
                    "adhd",
                    "neurodivergent",
                    "dyslexia",
                    "memory_issues",
                    "repetitive_nightmares"
                )
            ),
            Section(
                title = "Medical History",
                subtitle = "Medication, genetics, chronic conditions",
                ids = listOf(
                    "antibiotics_childhood",
                    "medications_log",
                    "mthfr_variant",
                    "kidney_disease"
                )
            ),
            Section(
                title = "Immune & Environmental",
                subtitle = "Allergies and exposures",
                ids = listOf(
                    "allergies",
                    "insect_bites"
                )
            ),
            Section(
                title = "Family History",
                subtitle = "Similar symptoms in family members",
                ids = listOf("family_history")
            )
        )
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text("Personal Medical History", style = MaterialTheme.typography.titleLarge)
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    "Optional. This does not provide medical advice.",
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    "Selected ${totalSelected} of ${questions.size}",
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.primary
                )
                if (lastUpdated != null) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text("Last updated ${lastUpdated}", style = MaterialTheme.typography.labelSmall)
                }
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // The sections are plain Cards inside a Column, so the whole questionnaire grows to full
        // height inside the surrounding lazy item.
        sections.forEach { section ->
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(section.title, style = MaterialTheme.typography.titleMedium)
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(section.subtitle, style = MaterialTheme.typography.bodySmall)
                    Spacer(modifier = Modifier.height(8.dp))

                    section.ids.forEach { id ->
                        val index = idToIndex[id] ?: return@forEach
                        val question = questions[index]
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Checkbox(
                                checked = checkedStates.value[index],
                                // Answers are persisted on every change
                                onCheckedChange = HistoryQuestionnaireToggle(checkedStates, questions, context, index, notes)
                            )
                            Text(question.label, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
        }

        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text("Notes", style = MaterialTheme.typography.titleMedium)
                Spacer(modifier = Modifier.height(8.dp))
                OutlinedTextField(
                    value = notes.value,
                    onValueChange = HistoryQuestionnaireNotesChanged(questions, context, notes, checkedStates),
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Additional notes") },
                    minLines = 3
                )
            }
        }
    }
}

@Composable
fun LogItem(
    log: SymptomLog,
    onDelete: () -> Unit,
    onApplyPreset: (() -> Unit)? = null
) {
    // The timestamp is read as epoch milliseconds and formatted in the device locale. A new
    // formatter is created on each recomposition of the item.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    val dateStr = dateFormat.format(Date(log.timestamp))

    Card(
        modifier = Modifier.fillMaxWidth(),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(text = dateStr, style = MaterialTheme.typography.labelMedium)
                // The PRESET badge comes from the log's own flag, not from the selected tab.
                if (log.isPreset) {
                    Text(
                        text = "PRESET",
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            }

            Spacer(modifier = Modifier.height(4.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Column {
                    Text("Anxiety: ${log.anxietyLevel}/10")
                    Text("Energy: ${log.energyLevel}/10")
                }
                Column(horizontalAlignment = Alignment.End) {
                    // Uses the same fraction-to-percentage truncation as the stats view, so 0.999
                    // is shown as 99%.
                    Text("VS: ${(log.snowIntensity * 100).toInt()}%")
                    Text("Floaters: ${log.floatersCount}")
                }
            }

            // A null or empty note takes up no space. Longer notes are cut to two lines with an
            // ellipsis.
            if (!log.note.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = log.note,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The Apply button appears only when the caller supplies a callback. HistoryScreen
                // does that only on the preset tab.
                if (onApplyPreset != null) {
                    Button(
                        onClick = onApplyPreset,
                        modifier = Modifier.padding(end = 8.dp)
                    ) {
                        Text("Apply")
                    }
                }
                
                IconButton(onClick = onDelete) {
                    Icon(Icons.Default.Delete, contentDescription = "Delete")
                }
            }
        }
    }
}

/**
 * Sends an existing export file to other apps through a content URI. If the file is missing, a
 * toast is shown and nothing is sent.
 */
fun shareFile(context: Context, file: File) {
    if (!file.exists()) {
        Toast.makeText(context, "Export file was not created.", Toast.LENGTH_SHORT).show()
        return
    }

    try {
        // The authority is the package name plus ".provider", and it must match a FileProvider
        // declared in the manifest. The file must also lie under one of that provider's configured
        // paths. Otherwise getUriForFile throws, and the catch below handles it.
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.provider",
            file
        )

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            // The extension check is exact and case-sensitive: only "pdf" gets the PDF type, and
            // every other file, including "PDF", is sent as a zip.
            type = if (file.extension == "pdf") "application/pdf" else "application/zip"
            putExtra(Intent.EXTRA_STREAM, uri)
            // The flag gives the receiving app temporary read access to the content URI. Without
            // it, the target could not open the file.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // The chooser lets the user pick the receiving app each time. If no app can handle the
        // intent, the exception falls through to the catch.
        context.startActivity(Intent.createChooser(shareIntent, "Share Export"))
    } catch (_: Exception) {
        // Any failure, whether building the URI or starting the chooser, ends in this single
        // toast, and the exception itself is not passed on.
        Toast.makeText(context, "Unable to share file on this device.", Toast.LENGTH_SHORT).show()
    }
}
