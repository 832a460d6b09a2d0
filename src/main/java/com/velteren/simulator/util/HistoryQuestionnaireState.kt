/*
 * Answers by question id, notes, and last save time in epoch milliseconds.
 */
package com.velteren.simulator.util

data class HistoryQuestionnaireState(
    val answers: Map<String, Boolean>,
    val notes: String,
    val updatedAt: Long
)
