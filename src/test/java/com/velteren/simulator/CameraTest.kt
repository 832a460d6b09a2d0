/*
 * Drives the whole app under Robolectric and checks what the camera view draws by sampling pixel
 * brightness in window screenshots. Most tests call start first. It grants the camera, lists a
 * fake back camera that sees a white square, launches MainActivity and sets scenario, which shot
 * needs. Each test then opens effect groups in the settings panel, moves sliders or presses
 * switches, and closes the panel. It polls screenshots until the expected pixels appear, then
 * returns to the Simulator tab so the next group can be opened.
 */
package com.velteren.simulator

import android.graphics.Bitmap
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** The camera's frames under the effects. Screen 320 x 470 px; the camera view fills 320 x 390. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraTest : AppTest() {
    private lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * onActivity runs the block before it returns, so bitmap is set by the time it is read.
     */
    private fun shot(): Bitmap {
        lateinit var bitmap: Bitmap
        scenario.onActivity { bitmap = AppHost.screenshot(it) }
        return bitmap
    }

    /**
     * Averages the red, green and blue bytes into 0..255: white 0xFFFFFF gives 255, and grey
     * 0x808080 gives 128, hence the 120..136 window used for the grey background.
     */
    private fun Bitmap.lum(x: Int, y: Int) = getPixel(x, y).let { (((it shr 16) and 0xFF) + ((it shr 8) and 0xFF) + (it and 0xFF)) / 3 }

    // Starts with the camera seeing [background] with a white square, visual static off, panel open.
    private fun start(background: Int = 0x000000) {
        AppHost.grantCamera()
        AppHost.backCamera(AppHost.whiteSquare(background))
        scenario = AppHost.launch(compose)
        AppHost.press(compose, "Skip tutorial")
        AppHost.slide(compose, "Intensity", 0f)
        AppHost.press(compose, "\u2b1c Visual Static")
    }

    /**
     * await retries up to 100 times and throws AssertionError if check never holds, so a wrong
     * drawing fails here rather than later.
     */
    private fun closePanel(check: (Bitmap) -> Boolean) {
        AppHost.press(compose, "Close")
        AppHost.await(compose) { check(shot()) }
        AppHost.tab(compose, "Simulator")
    }

    @Test
    fun frameFeedsDoubleVisionGlareAndPalinopsia() {
        start()
        // Checks the plain frame first: the centre of the 320 x 390 view is bright, while the
        // spots above and to the right of it stay dark.
        closePanel { it.lum(160, 195) > 240 && it.lum(160, 100) < 10 && it.lum(233, 195) < 10 }

        AppHost.press(compose, "\ud83c\udf00 Distortions")
        AppHost.slide(compose, "Double Vision (Intensity)", 0.8f)
        // At 0.8 a second copy of the square shows at (233, 195), which was below 10 on the plain
        // frame, at partial brightness 100..160.
        closePanel { it.lum(233, 195) in 100..160 }
        // Reopened, the panel shows its groups closed again.
        AppHost.press(compose, "\ud83c\udf00 Distortions")
        AppHost.slide(compose, "Double Vision (Intensity)", 0f)

        AppHost.press(compose, compose.onNodeWithContentDescription("Palinopsia (Afterimages)"))
        AppHost.slide(compose, "Motion Tracking Weight", 0f)
        closePanel { it.lum(90, 195) > 20 }
        AppHost.press(compose, "\ud83c\udf00 Distortions")
        AppHost.press(compose, compose.onNodeWithContentDescription("Palinopsia (Afterimages)"))

        // The flares sit on the square, so their rays reach just beside it; none at the fallback spots.
        AppHost.press(compose, "\u2728 Light Anomalies")
        AppHost.press(compose, compose.onNodeWithContentDescription("Glare (Starbursts on Edges)"))
        // Scans x 80..100 over y 146..244 for any pixel brighter than 30, rather than one fixed
        // point.
        closePanel { shot -> (146..244).any { y -> (80..100).any { x -> shot.lum(x, y) > 30 } } }
        assertTrue(shot().lum(64, 117) < 10)
    }

    @Test
    fun glowingEdgesOutlineTheSquare() {
        start(background = 0x808080)
        closePanel { it.lum(60, 195) in 120..136 }
        AppHost.press(compose, "\ud83c\udf2b\ufe0f Glowing Edges & Clouds")
        AppHost.press(compose, compose.onNodeWithContentDescription("Glowing Edges"))
        // Soft light darkens the plain grey, and the glow just outside the square stands above it.
        closePanel { shot -> shot.lum(40, 60) < 110 && shot.lum(100, 195) > shot.lum(40, 60) + 20 }
    }

    @Test
    fun otherEffectsDrawOnlyWhenOn() {
        start(background = 0x808080)
        AppHost.press(compose, "Close")
        AppHost.frames(compose, 500)
        val baseline = shot()
        AppHost.tab(compose, "Simulator")
        // Pressing a switch toggles it, so the on flag is ignored; a slider is set to the given
        // value or back to 0.
        fun switch(label: String) = { _: Boolean -> AppHost.press(compose, compose.onNodeWithContentDescription(label)) }
        fun slider(label: String, value: Float) = { on: Boolean -> AppHost.slide(compose, label, if (on) value else 0f) }
        val effects = listOf(
            "\u2b1c Visual Static" to slider("Intensity", 0.8f),
            "\ud83e\udee7 Floaters" to switch("Enabled"),
            "\ud83d\udd35 Blue Field Entoptic" to switch("Enabled"),
            "\u2728 Light Anomalies" to slider("Aura Intensity", 0.8f),
            "\u2728 Light Anomalies" to slider("Photopsia (Flashes)", 1f),
            "\u2728 Light Anomalies" to switch("Rainbow Halos"),
            "\u2728 Light Anomalies" to switch("Near Object Halo"),
            "\ud83c\udf2b\ufe0f Glowing Edges & Clouds" to switch("Difference Clouds"),
        )
        for ((group, set) in effects) {
            for (on in listOf(true, false)) {
                // Start already pressed the Visual Static group, so only the other groups are
                // pressed here.
                if (group != "\u2b1c Visual Static") AppHost.press(compose, group)
                set(on)
                AppHost.press(compose, "Close")
                // When on, the frame must come to differ from the baseline; when off, it must
                // match it again, so each effect must leave no trace once turned off.
                AppHost.await(compose) { shot().sameAs(baseline) != on }
                AppHost.tab(compose, "Simulator")
            }
        }
    }

    @Test
    fun vibrationShakesTheView() {
        start()
        closePanel { it.lum(160, 195) > 240 }
        assertTrue(shot().sameAs(shot().also { AppHost.frames(compose, 100) }))
        AppHost.press(compose, "\ud83c\udf00 Distortions")
        AppHost.slide(compose, "Visual Vibration", 1f)
        AppHost.press(compose, "Close")
        // Takes four shots 50 ms apart; vibration passes if any neighbouring pair differs.
        val shots = List(4) { AppHost.frames(compose, 50); shot() }
        assertTrue(shots.zipWithNext().any { (a, b) -> !a.sameAs(b) })
    }

    @Test
    fun withoutACameraTheOtherEffectsDraw() {
        AppHost.grantCamera()
        scenario = AppHost.launch(compose)
        AppHost.press(compose, "Skip tutorial")
        AppHost.press(compose, "Close")
        AppHost.awaitText(compose, "No camera available")
        val shot = shot()
        // No back camera is listed here, so anything brighter than 20 along row 50 comes from the
        // effects themselves.
        assertTrue((0 until 300).any { shot.lum(it, 50) > 20 })
    }
}
