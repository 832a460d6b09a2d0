package com.velteren.simulator

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velteren.simulator.stubs.CAMERA_PICTURE_PROPERTY
import com.velteren.simulator.stubs.HealthConnectStandIn
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

/** Sets the host up as a phone would be (camera, permissions) and starts the app. */
object AppHost {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Lists a back camera (sensor turned 90 degrees) that sees [picture]. */
    fun backCamera(picture: BufferedImage) {
        val file = File.createTempFile("camera", ".png").apply { deleteOnExit() }
        ImageIO.write(picture, "png", file)
        System.setProperty(CAMERA_PICTURE_PROPERTY, file.path)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
    }

    /** A 64 x 48 black picture with a white 16 x 16 square in its middle. */
    fun whiteSquare(background: Int = 0x000000): BufferedImage =
        BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB).apply {
            for (x in 0 until 64) for (y in 0 until 48) setRGB(x, y, if (x in 24 until 40 && y in 16 until 32) 0xFFFFFF else background)
        }

    fun grantCamera() = shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

    /**
     * Starts MainActivity, with an empty Health Connect unless [healthConnect] is given, and waits
     * until the bottom bar shows. The effects animate for ever, so the
     * test clock moves only when a test advances it (see [frames]).
     */
    fun launch(compose: ComposeTestRule, healthConnect: HealthConnectStandIn? = null): ActivityScenario<MainActivity> {
        healthConnect ?: HealthConnectStandIn.install(app)
        compose.mainClock.autoAdvance = false
        return ActivityScenario.launch(MainActivity::class.java).also {
            compose.waitUntil(10_000) {
                compose.mainClock.advanceTimeByFrame()
                compose.onAllNodesWithText("About").fetchSemanticsNodes().isNotEmpty()
            }
        }
    }

    /** Clicks the bottom bar's item [label] (the lowest node with that text). */
    fun tab(compose: ComposeTestRule, label: String) {
        val nodes = compose.onAllNodesWithText(label)
        val lowest = nodes.fetchSemanticsNodes().withIndex().maxBy { it.value.boundsInRoot.top }.index
        nodes[lowest].performClick()
        frames(compose)
    }

    /**
     * Clicks [node] through its semantics, which reaches controls scrolled out of view: scrolling
     * animates, and the effects keep the test clock from running by itself.
     */
    fun press(compose: ComposeTestRule, node: SemanticsNodeInteraction) {
        node.performSemanticsAction(SemanticsActions.OnClick)
        frames(compose)
    }

    fun press(compose: ComposeTestRule, text: String) = press(compose, compose.onNodeWithText(text))

    /** Moves the slider labelled [label] to [value]. */
    fun slide(compose: ComposeTestRule, label: String, value: Float) {
        compose.onNodeWithContentDescription(label).performSemanticsAction(SemanticsActions.SetProgress) { it(value) }
        frames(compose)
    }

    /** Lets the app run until [condition] holds, for at most 10 s. */
    fun await(compose: ComposeTestRule, condition: () -> Boolean) {
        repeat(100) {
            frames(compose)
            if (condition()) return
            Thread.sleep(100)
        }
        throw AssertionError("condition not met in time")
    }

    /** Lets the app run until a node with [text] shows. */
    fun awaitText(compose: ComposeTestRule, text: String) =
        await(compose) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Lets the app run for [millis] of its frame clock. */
    fun frames(compose: ComposeTestRule, millis: Long = 200) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.mainClock.advanceTimeBy(millis)
        compose.waitForIdle()
    }

    /** The activity's window as drawn now. */
    fun screenshot(activity: Activity): Bitmap {
        val view = activity.window.decorView
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    fun save(bitmap: Bitmap, name: String): File =
        File("target/screenshots/$name.png").apply {
            parentFile!!.mkdirs()
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
}
