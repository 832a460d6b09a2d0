package com.velteren.simulator

import android.content.Intent
import android.content.pm.PackageManager
import android.health.connect.datatypes.HeartRateRecord
import android.health.connect.datatypes.Metadata
import android.health.connect.datatypes.SleepSessionRecord
import android.health.connect.datatypes.StepsRecord
import android.os.Process
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.velteren.simulator.data.local.entity.SymptomLog
import com.velteren.simulator.stubs.HealthConnectStandIn
import com.velteren.simulator.util.HEALTH_PERMISSIONS
import java.time.Instant
import java.time.temporal.ChronoUnit.HOURS
import java.time.temporal.ChronoUnit.MINUTES
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class SaveLogTest : AppTest() {
    /**
     * Restricts matches to nodes inside a dialog, so the dialog's own Save button and sliders are
     * told apart from the panel behind it.
     */
    private val inDialog = hasAnyAncestor(isDialog())

    private fun click(text: String) = AppHost.press(compose, text)

    private fun openDialog(healthConnect: HealthConnectStandIn? = null): ActivityScenario<MainActivity> {
        AppHost.grantCamera()
        return AppHost.launch(compose, healthConnect).also {
            click("Skip tutorial")
            click("Save")
        }
    }

    private fun dialogSlider(index: Int, value: Float) {
        // Sliders are the nodes that carry a progress range; `index` picks one by its order within
        // the dialog.
        compose.onAllNodes(inDialog and SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))[index]
            .performSemanticsAction(SemanticsActions.SetProgress) { it(value) }
        // Lets the state change recompose before the next step.
        AppHost.frames(compose)
    }

    private fun logs(): List<SymptomLog> = runBlocking { app.database.symptomDao().getAllLogs().first() }
    private fun presets(): List<SymptomLog> = runBlocking { app.database.symptomDao().getPresets().first() }

    @Test
    fun savesTheSessionAndTheAnswersAsOneLog() {
        AppHost.grantCamera()
        AppHost.launch(compose)
        click("Skip tutorial")
        // A simulator setting chosen before saving must end up in the log as well.
        AppHost.slide(compose, "Intensity", 0.8f)
        click("\ud83d\udd0a Tinnitus")
        AppHost.press(compose, compose.onNodeWithContentDescription("Enabled"))
        click("Save")
        // Slider 0 sets anxiety and slider 4 sets energy, as the checks below confirm.
        dialogSlider(0, 7f)
        dialogSlider(4, 3f)
        compose.onNodeWithText("What happened today?").performTextInput("bad day")
        compose.onNodeWithText("Triggers / Notes").performTextInput("screens, coffee")
        AppHost.press(compose, compose.onNode(hasText("Save") and inDialog))
        // The dialog closes once the log is saved.
        assertTrue(compose.onAllNodesWithText("Save Log").fetchSemanticsNodes().isEmpty())

        // The insert happens asynchronously, so the test polls for it.
        AppHost.await(compose) { logs().isNotEmpty() }
        val log = logs().single()
        assertEquals(listOf(7, 3), listOf(log.anxietyLevel, log.energyLevel))
        assertEquals("bad day", log.note)
        assertEquals("screens, coffee", log.recentTriggers)
        assertEquals(0.8f, log.snowIntensity, 0.001f)
        assertTrue(log.tinnitusEnabled && !log.isPreset)
        // With tinnitus enabled, its secondary frequencies are stored with the log as
        // comma-separated text.
        assertEquals("1.5,2.0", log.tinnitusSecondaryFreqs)

        AppHost.tab(compose, "History")
        AppHost.awaitText(compose, "Anxiety: 7/10")
    }

    @Test
    fun presetIsKeptApartAndCancelStoresNothing() {
        openDialog()
        // The second toggle in the dialog marks the entry as a preset.
        AppHost.press(compose, compose.onAllNodes(inDialog and isToggleable())[1])
        AppHost.press(compose, compose.onNode(hasText("Save") and inDialog))
        AppHost.await(compose) { presets().isNotEmpty() }
        // A preset shows up only in the presets query.
        assertTrue(logs().isEmpty())

        click("Save")
        click("Cancel")
        assertTrue(compose.onAllNodesWithText("Save Log").fetchSemanticsNodes().isEmpty())
        // 1000 frames give any late write time to land before checking that nothing was stored.
        AppHost.frames(compose, 1000)
        assertEquals(1, presets().size)
        assertTrue(logs().isEmpty())
    }

    @Test
    fun importsHealthConnectData() {
        val now = Instant.now()
        val metadata = Metadata.Builder().build()
        val healthConnect = HealthConnectStandIn.install(AppHost.app).apply {
            // Sleep runs from 10 h to 2.5 h ago, which is 7.5 h; the steps are one record of 7450;
            // the heart-rate samples of 80 and 84 average 82 bpm. These are the figures the import
            // line is expected to show.
            add(SleepSessionRecord.Builder(metadata, now.minus(10, HOURS), now.minus(150, MINUTES)).build())
            add(StepsRecord.Builder(metadata, now.minus(5, HOURS), now.minus(4, HOURS), 7450).build())
            add(HeartRateRecord.Builder(metadata, now.minus(3, HOURS), now.minus(2, HOURS), listOf(
                HeartRateRecord.HeartRateSample(80, now.minus(170, MINUTES)),
                HeartRateRecord.HeartRateSample(84, now.minus(160, MINUTES))
            )).build())
        }
        // Grants each permission through both the package manager and the shadow application, so
        // it reads as granted in either place.
        for (permission in HEALTH_PERMISSIONS) {
            app.packageManager.grantRuntimePermission(app.packageName, permission, Process.myUserHandle())
            shadowOf(app).grantPermissions(permission)
        }
        openDialog(healthConnect)
        // The first toggle in the dialog starts the import.
        AppHost.press(compose, compose.onAllNodes(inDialog and isToggleable())[0])
        AppHost.awaitText(compose, "Imported ✓  7450 steps · 7.5 h sleep · 82 bpm avg")
        compose.onNodeWithText("Sleep: 7.5 hrs").assertExists()
        compose.onNodeWithText("Energy: 7/10").assertExists()
        compose.onNodeWithText("Stress: 5/10").assertExists()
    }

    @Test
    fun refusedPermissionsUntickTheImport() {
        val scenario = openDialog()
        AppHost.press(compose, compose.onAllNodes(inDialog and isToggleable())[0])
        // With no permission granted, ticking the import requests the three permissions and names
        // them.
        AppHost.awaitText(compose, "Requesting permissions: Heart rate, Sleep, Steps")
        scenario.onActivity { activity ->
            val request = shadowOf(activity).nextStartedActivityForResult
            val names = HEALTH_PERMISSIONS.toTypedArray()
            shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_OK, Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { PackageManager.PERMISSION_DENIED }))
        }
        AppHost.awaitText(compose, "Permissions not granted: Heart rate, Sleep, Steps. You can grant them in Health Connect.")
        // The refusal unticks the import again.
        compose.onAllNodes(inDialog and isToggleable())[0].assertIsOff()
    }

    @Test
    fun privacyNoticeOpensFromItsIntents() {
        val rationale = Intent("androidx.health.ACTION_SHOW_PERMISSIONS_RATIONALE").setPackage(app.packageName)
        val usage = Intent(Intent.ACTION_VIEW_PERMISSION_USAGE).addCategory("android.intent.category.HEALTH_PERMISSIONS").setPackage(app.packageName)
        // The usage intent resolves to an activity alias that targets the privacy activity, while
        // the rationale intent matches exactly one activity, the privacy activity itself.
        assertEquals(HealthConnectPrivacyActivity::class.java.name, app.packageManager.resolveActivity(usage, 0)!!.activityInfo.targetActivity)
        val notice = app.packageManager.queryIntentActivities(rationale, 0).single().activityInfo
        assertEquals(HealthConnectPrivacyActivity::class.java.name, notice.name)
        // Once launched explicitly, the activity's first content child must be a TextView that
        // mentions Health Connect.
        ActivityScenario.launch<HealthConnectPrivacyActivity>(Intent(rationale).setClassName(app, notice.name)).use { scenario ->
            scenario.onActivity { activity ->
                val text = (activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView).text
                assertTrue(text.contains("Health Connect"))
            }
        }
    }
}
