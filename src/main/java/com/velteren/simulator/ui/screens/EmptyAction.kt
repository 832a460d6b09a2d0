/*
 * A do-nothing callback: calling it performs no action and returns Unit.
 */
package com.velteren.simulator.ui.screens

private object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
