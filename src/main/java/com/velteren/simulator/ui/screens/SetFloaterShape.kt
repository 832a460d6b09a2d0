/*
 * A callback that turns a tab index into the FloaterShape declared at that position and stores it;
 * an index outside the enum throws.
 */
package com.velteren.simulator.ui.screens

import androidx.compose.runtime.MutableState

import com.velteren.simulator.ui.components.FloaterShape

class SetFloaterShape(private val floaterShape: MutableState<FloaterShape>) : (Int) -> Unit {
    override fun invoke(it: Int) {
        floaterShape.value = FloaterShape.values()[it]
    }
}
