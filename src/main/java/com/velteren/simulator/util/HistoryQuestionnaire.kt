/*
 * Stores a fixed checklist of yes/no history items and free-text notes in private
 * SharedPreferences, and exports them as JSON. The questions list supplies the ids. load reads one
 * boolean per id, save writes the caller's map with the notes and a fresh timestamp, and toJson
 * serializes a state by walking the same list. Answer ids share one preference file with the notes
 * and updated_at keys.
 */
package com.velteren.simulator.util

import android.content.Context
import org.json.JSONObject

object HistoryQuestionnaire {
    private const val PREFS_NAME = "history_questionnaire"
    private const val KEY_NOTES = "notes"
    private const val KEY_UPDATED_AT = "updated_at"

    /**
     * Each id is both the preference key and the JSON key, so renaming an id loses answers saved
     * under the old one.
     */
    val questions: List<HistoryQuestion> = listOf(
        HistoryQuestion("antibiotics_childhood", "Long-term or childhood antibiotic use"),
        HistoryQuestion("medications_log", "Logged medications (past or current)"),
        HistoryQuestion("nose_in_vision", "Nose in vision that feels abnormal"),
        HistoryQuestion("nystagmus", "Nystagmus (involuntary eye movement)"),
        HistoryQuestion("blood_flow_issues", "Blood flow or circulation issues"),
        HistoryQuestion("high_blood_pressure", "High blood pressure"),
        HistoryQuestion("kidney_disease", "Kidney disease"),
        HistoryQuestion("head_injury_childhood", "Severe head injury during childhood"),
        HistoryQuestion("brain_inflammation", "Brain inflammation after accidents or infections"),
        HistoryQuestion("stress_trauma", "Stressful periods that caused trauma"),
        HistoryQuestion("high_stress_hormones", "High stress hormones or chronic stress"),
        HistoryQuestion("cyclical_cushings", "Cyclical Cushing's or high cortisol"),
        HistoryQuestion("adhd", "ADHD"),
        HistoryQuestion("neurodivergent", "Neurodivergent traits"),
        HistoryQuestion("dyslexia", "Dyslexia"),
        HistoryQuestion("allergies", "Allergies"),
        HistoryQuestion("insect_bites", "Insect bites (e.g., caterpillar exposure)"),
        HistoryQuestion("mthfr_variant", "MTHFR gene variant"),
        HistoryQuestion("ptosis", "Ptosis (drooping eyelids)"),
        HistoryQuestion("memory_issues", "Memory inhibition or memory issues"),
        HistoryQuestion("repetitive_nightmares", "Repetitive nightmares"),
        HistoryQuestion("neuronal_excitability", "Neuronal excitability symptoms (e.g., sensory sensitivity)"),
        HistoryQuestion("family_history", "Family history of similar symptoms")
    )

    fun load(context: Context): HistoryQuestionnaireState {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Only ids in questions are read: a stored key for a removed question is ignored, and an
        // unanswered one reads as false.
        val answers = questions.associate { question ->
            question.id to prefs.getBoolean(question.id, false)
        }
        val notes = prefs.getString(KEY_NOTES, "") ?: ""
        // A value of 0 means the questionnaire has never been saved.
        val updatedAt = prefs.getLong(KEY_UPDATED_AT, 0L)
        return HistoryQuestionnaireState(answers, notes, updatedAt)
    }

    fun save(context: Context, answers: Map<String, Boolean>, notes: String) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        // Every entry in the map is written, even ids not in questions, while ids left out of the
        // map keep their earlier stored value.
        answers.forEach { (id, value) ->
            editor.putBoolean(id, value)
        }
        editor.putString(KEY_NOTES, notes)
        // The timestamp comes from the clock at save time, not from the caller.
        editor.putLong(KEY_UPDATED_AT, System.currentTimeMillis())
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a load right after sees the new values.
        editor.apply()
    }

    fun toJson(state: HistoryQuestionnaireState): JSONObject {
        val items = JSONObject()
        questions.forEach { question ->
            items.put(question.id, state.answers[question.id] == true)
        }
        return JSONObject().apply {
            put("updatedAt", state.updatedAt)
            put("notes", state.notes)
            put("items", items)
        }
    }
}
