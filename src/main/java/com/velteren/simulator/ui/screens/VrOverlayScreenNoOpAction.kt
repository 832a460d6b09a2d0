/*
 * An object callback that takes no arguments and does nothing when invoked.
 */
package com.velteren.simulator.ui.screens

private object VrOverlayScreenNoOpAction : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing
    }
}
