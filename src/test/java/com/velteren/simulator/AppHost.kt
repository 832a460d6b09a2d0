package com.velteren.simulator

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velteren.simulator.stubs.CAMERA_PICTURE_PROPERTY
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
     * Starts MainActivity and waits until the bottom bar shows. The effects animate for ever, so the
     * test clock moves only when a test advances it (see [frames]).
     */
    fun launch(compose: ComposeTestRule): ActivityScenario<MainActivity> {
        compose.mainClock.autoAdvance = false
        return ActivityScenario.launch(MainActivity::class.java).also {
            compose.waitUntil(10_000) {
                compose.mainClock.advanceTimeByFrame()
                compose.onAllNodesWithText("About").fetchSemanticsNodes().isNotEmpty()
            }
        }
    }

    /** Lets the app run for [millis] of its frame clock. */
    fun frames(compose: ComposeTestRule, millis: Long = 200) {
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
