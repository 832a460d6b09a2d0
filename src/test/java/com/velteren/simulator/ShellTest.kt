/*
 * Checks the app shell: the four-step tutorial, whether its dismissal survives a relaunch, the
 * bottom bar, and the camera permission gate. Each test launches MainActivity in a scenario that
 * `use` closes. `click` taps a node by its text and then advances frames, and `gone` asserts that
 * no node carries a given text.
 */
package com.velteren.simulator

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ShellTest : AppTest() {
    private fun click(text: String) {
        // Advancing frames after the click lets navigation and state changes settle before the
        // next assertion.
        compose.onNodeWithText(text).performClick()
        AppHost.frames(compose)
    }

    private fun gone(text: String) = assertTrue(compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty())

    @Test
    fun tutorialWalksTheStepsAndStaysDismissed() {
        AppHost.grantCamera()
        AppHost.launch(compose).use {
            compose.onNodeWithText("Step 1 of 4").assertIsDisplayed()
            click("Next →")
            compose.onNodeWithText("Step 2 of 4").assertIsDisplayed()
            click("Next →")
            compose.onNodeWithText("Step 3 of 4").assertIsDisplayed()
            compose.onNodeWithText("History & Presets").assertIsDisplayed()
            click("Next →")
            click("🎉 Got it!")
            gone("Step 4 of 4")
            compose.onNodeWithText("Configuration").assertIsDisplayed()
        }
        // A second launch must not show the tutorial again, so its dismissal outlives the first
        // activity.
        AppHost.launch(compose).use { gone("Step 1 of 4") }
    }

    @Test
    fun skipClosesTheTutorialAndAboutReplaysIt() {
        AppHost.grantCamera()
        AppHost.launch(compose).use {
            click("Skip tutorial")
            gone("Step 1 of 4")
            AppHost.tab(compose, "About")
            compose.onNodeWithText("VelteRen Simulator").assertIsDisplayed()
            // Replay reopens the tutorial and leaves the About screen behind.
            click("Replay tutorial")
            compose.onNodeWithText("Step 1 of 4").assertIsDisplayed()
            gone("Replay tutorial")
        }
    }

    @Test
    fun bottomBarSwitchesScreensAndTogglesTheControls() {
        AppHost.grantCamera()
        AppHost.launch(compose).use {
            click("Skip tutorial")
            // The panel is open after skipping the tutorial, and pressing Simulator while already
            // on that screen closes it.
            AppHost.tab(compose, "Simulator")
            gone("Configuration")
            AppHost.tab(compose, "History")
            compose.onNodeWithText("History & Presets").assertIsDisplayed()
            AppHost.tab(compose, "About")
            compose.onNodeWithText("Replay tutorial").assertIsDisplayed()
            // Coming back to Simulator from another screen shows the panel again, and a second
            // press closes it.
            AppHost.tab(compose, "Simulator")
            compose.onNodeWithText("Configuration").assertIsDisplayed()
            AppHost.tab(compose, "Simulator")
            gone("Configuration")
            gone("History & Presets")
        }
    }

    @Test
    fun simulatorWaitsForTheCameraPermission() {
        // The camera is not granted here, so the simulator shows its permission prompt.
        AppHost.launch(compose).use { scenario ->
            click("Skip tutorial")
            compose.onNodeWithText("Allow camera").assertIsDisplayed()
            gone("No camera available")
            click("Allow camera")
            // The request is answered by hand: the grant is recorded first, then the result is
            // delivered to the activity.
            scenario.onActivity { activity ->
                val request = shadowOf(activity).lastRequestedPermission
                assertTrue(Manifest.permission.CAMERA in request.requestedPermissions)
                AppHost.grantCamera()
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            }
            AppHost.frames(compose)
            gone("Allow camera")
            // With the permission granted but no camera set up in this test, the screen moves on
            // to the no-camera message.
            compose.onNodeWithText("No camera available").assertIsDisplayed()
        }
    }
}
