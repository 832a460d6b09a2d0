package com.velteren.simulator

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.velteren.simulator.stubs.HealthConnectStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** The start: the app launched as on a phone, its first screen saved to target/screenshots/start.png. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest : AppTest() {
    @Test
    fun startsOnTheSimulatorWithItsBottomBar() {
        AppHost.grantCamera()
        AppHost.backCamera(AppHost.whiteSquare())
        val scenario = AppHost.launch(compose, HealthConnectStandIn.install(AppHost.app))
        compose.onNodeWithText("Simulator").assertIsDisplayed()
        compose.onNodeWithText("History").assertIsDisplayed()
        compose.onNodeWithText("Step 1 of 4").assertIsDisplayed()
        assertEquals("VelteRen Simulator", AppHost.app.getString(R.string.app_name))

        // Frames are advanced so the screen is drawn before it is captured.
        AppHost.frames(compose)
        scenario.onActivity { activity ->
            assertTrue(activity.application is VelteRenApplication)
            val file = AppHost.save(AppHost.screenshot(activity), "start")
            assertTrue(file.length() > 0)
        }
    }
}
