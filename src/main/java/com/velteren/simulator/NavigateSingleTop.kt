/*
 * Navigation options that reuse a destination already on top instead of stacking a copy, and
 * restore its saved state.
 */
package com.velteren.simulator

import androidx.navigation.NavOptionsBuilder

private object NavigateSingleTop : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.apply {
            launchSingleTop = true
            restoreState = true
        }
    }
}
