/*
 * Acts as the change callback for one questionnaire checkbox at a fixed index, writing into answer
 * state that the notes handler also reads.
 */
package com.velteren.simulator.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velteren.simulator.util.HistoryQuestion
import com.velteren.simulator.util.HistoryQuestionnaire

// Updates one answer and persists all answers together with the notes.
internal class HistoryQuestionnaireToggle(
    private val checked: MutableState<BooleanArray>,
    private val questions: List<HistoryQuestion>,
    private val context: Context,
    private val index: Int,
    private val notes: MutableState<String>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Copy before changing so the state gets a new array reference; editing in place would
        // leave the same object in the state.
        val arr = checked.value.copyOf()
        arr[index] = value
        checked.value = arr
        val map = questions.mapIndexed { j, q -> q.id to arr[j] }.toMap()
        HistoryQuestionnaire.save(context, map, notes.value)
    }
}
