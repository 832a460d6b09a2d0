/*
 * Acts as the change callback for the questionnaire notes field, sharing the answer and notes
 * state with the checkbox handler.
 */
package com.velteren.simulator.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velteren.simulator.util.HistoryQuestion
import com.velteren.simulator.util.HistoryQuestionnaire

// Stores the new notes text and persists it together with the current answers.
internal class HistoryQuestionnaireNotesChanged(
    private val questions: List<HistoryQuestion>,
    private val context: Context,
    private val notes: MutableState<String>,
    private val checked: MutableState<BooleanArray>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        notes.value = text
        // Answers pair with questions by position, so the array must be at least as long as the
        // question list or indexing throws.
        val map = questions.mapIndexed { j, q -> q.id to checked.value[j] }.toMap()
        HistoryQuestionnaire.save(context, map, notes.value)
    }
}
