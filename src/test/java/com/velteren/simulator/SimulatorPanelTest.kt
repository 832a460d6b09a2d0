/*
 * Drives the simulator's Configuration panel group by group and checks values through slider
 * semantics. `progress` reads a slider's range info by its content description. Several labels
 * carry the current value, so a slider is addressed by its old label before a change and found by
 * its new label after it. Other tests load a preset into the panel, and make the database refuse
 * inserts to check the failure message.
 */
package com.velteren.simulator

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.velteren.simulator.data.local.entity.SymptomLog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class SimulatorPanelTest : AppTest() {
    private fun click(text: String) = AppHost.press(compose, text)

    /**
     * Returns both the current value and the range, so either can be compared.
     */
    private fun progress(label: String) =
        compose.onNodeWithContentDescription(label).fetchSemanticsNode().config[androidx.compose.ui.semantics.SemanticsProperties.ProgressBarRangeInfo]

    private fun startWithPanelOpen() {
        AppHost.grantCamera()
        AppHost.launch(compose)
        click("Skip tutorial")
        // Skipping the tutorial leaves the panel open.
        compose.onNodeWithText("Configuration").assertIsDisplayed()
    }

    @Test
    fun eachGroupEditsItsState() {
        startWithPanelOpen()
        AppHost.slide(compose, "Intensity", 0.8f)
        assertEquals(0.8f, progress("Intensity").current, 0.001f)

        click("\ud83e\udee7 Floaters")
        AppHost.press(compose, compose.onNodeWithContentDescription("Enabled"))
        // The label follows the value, so "Count: 5" becomes "Count: 12", on a range of 0 to 50.
        AppHost.slide(compose, "Count: 5", 12f)
        compose.onNodeWithText("Count: 12").assertExists()
        assertEquals(ProgressBarRangeInfo(12f, 0f..50f), progress("Count: 12"))

        click("\ud83d\udd0a Tinnitus")
        AppHost.press(compose, compose.onAllNodesWithContentDescription("Enabled").onLast())
        AppHost.slide(compose, "Base Pitch: 4000 Hz", 1000f)
        // Sliding back to 4000 shows that the pitch label follows the value both ways.
        AppHost.slide(compose, "Base Pitch: 1000 Hz", 4000f)
        compose.onNodeWithText("Base Pitch: 4000 Hz").assertExists()
        // Switches tinnitus off again.
        AppHost.press(compose, compose.onAllNodesWithContentDescription("Enabled").onLast())

        click("\ud83d\udd35 Blue Field Entoptic")
        AppHost.press(compose, compose.onAllNodesWithContentDescription("Enabled")[1])
        // Enabling the blue field shows its count, "Count: 120".
        compose.onNodeWithText("Count: 120").assertExists()
        click("Spark")
        compose.onNodeWithText("Spark").assertIsSelected()

        click("\u2728 Light Anomalies")
        AppHost.slide(compose, "Aura Intensity", 0.5f)
        click("Fortification")
        compose.onNodeWithText("Fortification").assertIsSelected()

        click("\ud83c\udf00 Distortions")
        AppHost.press(compose, compose.onNodeWithContentDescription("Palinopsia (Afterimages)"))
        compose.onNodeWithContentDescription("Circle Radius").assertExists()
        // Whole-screen mode removes the Circle Radius control that the other mode shows.
        click("WholeScreen")
        compose.onNodeWithText("WholeScreen").assertIsSelected()
        assertTrue(compose.onAllNodesWithContentDescription("Circle Radius").fetchSemanticsNodes().isEmpty())

        click("Close")
        assertTrue(compose.onAllNodesWithText("Configuration").fetchSemanticsNodes().isEmpty())
        AppHost.tab(compose, "Simulator")
        // Closing and reopening the panel keeps the edited intensity of 0.8.
        compose.onNodeWithText("Configuration").assertIsDisplayed()
        assertEquals(0.8f, progress("Intensity").current, 0.001f)
    }

    @Test
    fun applyingAPresetLoadsItsValues() {
        runBlocking {
            // Inserted before launch; `isPreset` places it under Saved Presets.
            app.repository.insert(
                SymptomLog(timestamp = 1L, snowIntensity = 0.9f, snowSpeed = 2f, floatersCount = 12, auraIntensity = 0f,
                    photopsiaIntensity = 0f, anxietyLevel = 2, energyLevel = 8, isPreset = true)
            )
        }
        AppHost.grantCamera()
        AppHost.launch(compose)
        click("Skip tutorial")
        AppHost.tab(compose, "History")
        click("Saved Presets")
        AppHost.awaitText(compose, "Apply")
        click("Apply")
        // Applying the preset opens the panel with its values: intensity 0.9, speed 2 and floater
        // count 12.
        compose.onNodeWithText("Configuration").assertIsDisplayed()
        assertEquals(0.9f, progress("Intensity").current, 0.001f)
        assertEquals(2f, progress("Speed").current, 0.001f)
        click("\ud83e\udee7 Floaters")
        compose.onNodeWithText("Count: 12").assertExists()
    }

    @Test
    fun aFailingSaveShowsTheMessage() {
        startWithPanelOpen()
        // The trigger aborts every insert into symptom_logs with an SQL error, so saving fails
        // inside the database.
        app.database.openHelper.writableDatabase.execSQL(
            "CREATE TRIGGER refuse_logs BEFORE INSERT ON symptom_logs BEGIN SELECT RAISE(ABORT, 'disk full'); END"
        )
        click("Save")
        AppHost.press(compose, compose.onNode(hasText("Save") and hasAnyAncestor(isDialog())))
        AppHost.await(compose) { ShadowToast.getTextOfLatestToast() == "Could not save log. Please try again." }
        // The dialog still closes after the failed save.
        assertTrue(compose.onAllNodesWithText("Save Log").fetchSemanticsNodes().isEmpty())
    }
}
