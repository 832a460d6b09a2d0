/*
 * Adapts a String callback by passing each edit, together with the held note state, to setNote.
 */
package com.velteren.simulator.ui.components

import androidx.compose.runtime.MutableState

private class NoteInput(
    private val note: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        setNote(note, it)
    }
}
