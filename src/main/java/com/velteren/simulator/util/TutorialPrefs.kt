/*
 * Records whether the tutorial should open automatically: the answer is true until markDismissed
 * writes false, and nothing here sets it back.
 */
package com.velteren.simulator.util

import android.content.Context

object TutorialPrefs {
    private const val PREFS_NAME = "tutorial_prefs"
    private const val KEY_AUTO_SHOW = "tutorial_auto_show"

    fun shouldAutoShow(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getBoolean(KEY_AUTO_SHOW, true)
    }

    fun markDismissed(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit().putBoolean(KEY_AUTO_SHOW, false).apply()
    }
}
