package com.velteren.simulator.util

/**
 * One questionnaire item: id is the preferences and JSON key, label the text shown.
 */
data class HistoryQuestion(val id: String, val label: String)
