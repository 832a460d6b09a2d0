/*
 * A reusable navigate options block that turns on single-top launch and state restore, with no
 * popUpTo.
 */
package com.velteren.simulator

import androidx.navigation.NavOptionsBuilder

object NavigateSingleTopOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.launchSingleTop = true
        navOptionsBuilder.restoreState = true
    }
}
