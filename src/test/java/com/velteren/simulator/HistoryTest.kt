/*
 * Drives the History screen through the app's UI under Robolectric and checks what it shows
 * against the repository and the database. Each test seeds logs through `openHistory`, skips the
 * tutorial and opens the History tab. `thirdTab` reaches the stats and questionnaire page.
 * `shared` catches the share intent that a report or export sends, so the file behind it can be
 * opened and read. Entries seeded with `isPreset` are expected only in the Saved Presets list,
 * never among the plain log cards or in the averages.
 */
package com.velteren.simulator

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.assertIsOn
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.velteren.simulator.data.local.entity.SymptomLog
import com.velteren.simulator.util.export.DataExporter
import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
class HistoryTest : AppTest() {
    /**
     * Derives the other fields from `anxiety`, so one number sets everything a card shows: for
     * anxiety 5, energy is 5, snow intensity 0.5 and floaters 6.
     */
    private fun log(time: Long, anxiety: Int, preset: Boolean = false) = SymptomLog(
        timestamp = time, snowIntensity = anxiety / 10f, snowSpeed = 1f, floatersCount = anxiety + 1, auraIntensity = 0f,
        photopsiaIntensity = 0f, anxietyLevel = anxiety, energyLevel = 10 - anxiety, isPreset = preset
    )

    private fun openHistory(vararg logs: SymptomLog) {
        // The inserts finish before launch, so the screen finds them on its first load.
        runBlocking { logs.forEach { app.repository.insert(it) } }
        AppHost.launch(compose)
        AppHost.press(compose, "Skip tutorial")
        AppHost.tab(compose, "History")
    }

    // The screen's third tab, above the bottom bar's item of the same name.
    private fun thirdTab() {
        val nodes = compose.onAllNodesWithText("History")
        // Of the matching nodes, takes the one whose bounds start highest on screen, which is the
        // screen's own tab and not the bottom bar item.
        AppHost.press(compose, nodes[nodes.fetchSemanticsNodes().withIndex().minBy { it.value.boundsInRoot.top }.index])
    }

    private fun shared(type: String): File {
        lateinit var file: File
        // Polls until the app has started an activity; `file` is assigned only in the branch that
        // returns true, so it is set before it is returned.
        AppHost.await(compose) {
            val chooser = shadowOf(app).nextStartedActivity ?: return@await false
            // The started activity is a chooser that wraps the actual SEND intent.
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals(type, send.type)
            assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
            val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            assertEquals("content://com.velteren.simulator.provider", "${uri.scheme}://${uri.authority}")
            // Assumes the provider serves the file straight from the app's external files
            // directory, under the URI's last path segment.
            file = File(app.getExternalFilesDir(null), uri.lastPathSegment!!)
            true
        }
        return file
    }

    /**
     * The 1000dp-tall screen qualifier gives room for all three log cards, so they can be found
     * and ordered by their position.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    fun listsLogsAndPresetsAndDeletes() {
        openHistory(log(1_000, 3), log(3_000, 5), log(2_000, 4), log(4_000, 9, preset = true))
        AppHost.awaitText(compose, "Anxiety: 5/10")
        val anxieties = compose.onAllNodesWithText("Anxiety:", substring = true).fetchSemanticsNodes()
            .sortedBy { it.boundsInRoot.top }.map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].first().text }
        // Cards run newest first: timestamps 3000, 2000 and 1000 give anxiety 5, 4 and 3, and the
        // preset at 4000 is absent.
        assertEquals(listOf("Anxiety: 5/10", "Anxiety: 4/10", "Anxiety: 3/10"), anxieties)
        compose.onNodeWithText("Energy: 5/10").assertExists()
        // Snow intensity 0.5 of the top card is shown as a percentage.
        compose.onNodeWithText("VS: 50%").assertExists()
        compose.onNodeWithText("Floaters: 6").assertExists()
        assertTrue(compose.onAllNodesWithText("Apply").fetchSemanticsNodes().isEmpty())

        // The first Delete belongs to the top card, the one with anxiety 5.
        AppHost.press(compose, compose.onAllNodesWithContentDescription("Delete")[0])
        AppHost.await(compose) { compose.onAllNodesWithText("Anxiety: 5/10").fetchSemanticsNodes().isEmpty() }
        // Two of the three plain logs remain, and the preset is not counted among what
        // `getAllLogs` yields.
        assertEquals(2, runBlocking { app.database.symptomDao().getAllLogs().first() }.size)

        AppHost.press(compose, "Saved Presets")
        AppHost.awaitText(compose, "Anxiety: 9/10")
        compose.onNodeWithText("Apply").assertExists()
        compose.onNodeWithText("PRESET").assertExists()
    }

    @Test
    fun statsWithNoLogsAreZero() {
        openHistory()
        thirdTab()
        // With no logs the averages read 0.0.
        AppHost.awaitText(compose, "Average Anxiety: 0.0 / 10")
        AppHost.press(compose, "Track Stats")
        // After Track Stats the average is expected to appear twice.
        assertEquals(2, compose.onAllNodesWithText("Average Anxiety: 0.0 / 10").fetchSemanticsNodes().size)
    }

    @Test
    fun statsReportAndExport() {
        openHistory(log(1_000, 2), log(2_000, 6), log(3_000, 9, preset = true))
        thirdTab()
        // Only the two plain logs count: anxiety (2 + 6) / 2 = 4.0 and energy (8 + 4) / 2 = 6.0.
        AppHost.awaitText(compose, "Average Anxiety: 4.0 / 10")
        compose.onNodeWithText("Average Energy: 6.0 / 10").assertExists()
        AppHost.press(compose, "Track Stats")
        AppHost.press(compose, "Generate Report")
        val pdf = shared("application/pdf")
        // ISO-8859-1 maps each byte to one character, so binary streams cannot break the text; the
        // pattern counts page objects and skips the `/Pages` tree node.
        val pages = Regex("/Type\\s*/Page[^s]").findAll(pdf.readBytes().toString(Charsets.ISO_8859_1)).count()
        assertEquals(4, pages)

        AppHost.press(compose, "Export Data")
        val zip = shared("application/zip")
        ZipFile(zip).use { archive ->
            assertEquals(listOf("symptom_logs.json", "README.txt"), archive.entries().toList().map { it.name })
            val json = JSONObject(archive.getInputStream(archive.getEntry("symptom_logs.json")).reader().readText())
            // The export holds the two plain logs, and the first entry is the anxiety-6 log at
            // timestamp 2000.
            assertEquals(2, json.getInt("totalEntries"))
            assertEquals(6, json.getJSONArray("entries").getJSONObject(0).getJSONObject("wellbeing").getInt("anxietyLevel"))
        }
    }

    @Test
    fun questionnaireAnswersPersistAndAreExported() {
        openHistory()
        thirdTab()
        AppHost.awaitText(compose, "Personal Medical History")
        // No "Last updated" line is shown before any answer is given.
        assertTrue(compose.onAllNodesWithText("Last updated", substring = true).fetchSemanticsNodes().isEmpty())
        AppHost.press(compose, compose.onAllNodes(isToggleable())[0])
        compose.onNodeWithText("Additional notes").performTextInput("migraines")
        AppHost.frames(compose)
        compose.onNodeWithText("Selected 1 of 23").assertExists()
        compose.onNodeWithText("Last updated", substring = true).assertExists()

        AppHost.tab(compose, "About")
        // Leaving for About and coming back rebuilds the screen, so the ticked box and the note
        // have to be read back from storage.
        AppHost.tab(compose, "History")
        thirdTab()
        AppHost.awaitText(compose, "migraines")
        compose.onAllNodes(isToggleable())[0].assertIsOn()
        compose.onNodeWithText("migraines").assertExists()

        // An export with no logs still carries the questionnaire answers, and the first toggle is
        // stored under the key `nose_in_vision`.
        ZipFile(DataExporter(app).exportData(emptyList())).use { archive ->
            val history = JSONObject(archive.getInputStream(archive.getEntry("symptom_logs.json")).reader().readText())
                .getJSONObject("medicalHistory")
            assertEquals("migraines", history.getString("notes"))
            assertTrue(history.getJSONObject("items").getBoolean("nose_in_vision"))
        }
    }
}
