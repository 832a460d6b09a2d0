/*
 * Displays a fixed privacy notice in one TextView built in code, with no layout file or saved
 * state.
 */
package com.velteren.simulator

import android.os.Bundle
import android.widget.TextView
import androidx.activity.ComponentActivity

// Shows a minimal privacy notice for Health Connect data use.
class HealthConnectPrivacyActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tv = TextView(this).apply {
            text = "Visual Snow Simulator reads sleep, steps, and heart-rate data from " +
                "Health Connect only when you tap 'Import from Health Connect' in the " +
                "Save Session dialog. No data leaves your device."
            // setPadding takes raw pixels, so this inset is 48 px on every side and does not scale
            // with screen density.
            setPadding(48, 48, 48, 48)
        }
        setContentView(tv)
    }
}
