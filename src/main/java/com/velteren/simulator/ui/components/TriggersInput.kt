/*
 * Adapts a String callback by passing each edit, together with the held triggers state, to
 * setTriggers.
 */
package com.velteren.simulator.ui.components

import androidx.compose.runtime.MutableState

private class TriggersInput(
    private val triggers: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        setTriggers(triggers, it)
    }
}
