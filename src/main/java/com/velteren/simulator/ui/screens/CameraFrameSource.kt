/*
 * The back camera as a stream of upright Bitmaps (camera2): an ImageReader is the target of a
 * repeating request, and each YUV image it delivers is turned into an ARGB Bitmap rotated by the
 * sensor's orientation. Frames and errors are reported on the source's own handler thread.
 */
package com.velteren.simulator.ui.screens

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread

/**
 * Owns one handler thread, the open camera and its ImageReader, and close releases all three.
 * Because close also quits the thread that every callback here is posted to, callers pair one open
 * with one close.
 */
internal class CameraFrameSource(private val context: Context) {
    /**
     * The thread starts when the object is built, so the handler is ready before open registers
     * any listener on it.
     */
    private val thread = HandlerThread("CameraFrames").apply { start() }
    private val handler = Handler(thread.looper)
    private var device: CameraDevice? = null
    private var reader: ImageReader? = null

    // Called only behind PermissionWrapper, once CAMERA is granted.
    @SuppressLint("MissingPermission")
    fun open(onFrame: (Bitmap) -> Unit, onError: () -> Unit) {
        try {
            val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // first throws when no listed camera faces back, and the surrounding catch turns that
            // into onError.
            val id = manager.cameraIdList.first {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
            }
            // A missing sensor orientation counts as 0, which makes toUprightBitmap skip its
            // rotation step.
            val rotation = manager.getCameraCharacteristics(id).get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
            // The reader takes 640 by 480 YUV frames and holds at most two images at once.
            // acquireLatestImage discards older ones, so a slow consumer gets the newest frame
            // rather than a backlog.
            val imageReader = ImageReader.newInstance(640, 480, ImageFormat.YUV_420_888, 2)
            reader = imageReader
            imageReader.setOnImageAvailableListener({ r ->
                r.acquireLatestImage()?.use { onFrame(it.toUprightBitmap(rotation)) }
            }, handler)
            manager.openCamera(id, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) {
                    // Kept so close can release the device. Until this callback runs, device is
                    // null and close skips it.
                    device = camera
                    @Suppress("DEPRECATION")
                    camera.createCaptureSession(listOf(imageReader.surface), object : CameraCaptureSession.StateCallback() {
                        override fun onConfigured(session: CameraCaptureSession) {
                            // A repeating preview request with the reader's surface as its only
                            // target keeps frames arriving until the session or device closes.
                            val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                                .apply { addTarget(imageReader.surface) }.build()
                            session.setRepeatingRequest(request, null, handler)
                        }

                        override fun onConfigureFailed(session: CameraCaptureSession) = onError()
                    }, handler)
                }

                // A disconnect closes the camera without calling onError, so the screen keeps its
                // last frame and shows no message.
                override fun onDisconnected(camera: CameraDevice) = camera.close()

                override fun onError(camera: CameraDevice, error: Int) {
                    camera.close()
                    onError()
                }
            }, handler)
        } catch (e: Exception) {
            // No back camera listed, or the camera service refused: the screen says so.
            onError()
        }
    }

    fun close() {
        // Device and reader are closed first. quitSafely then lets messages already queued on the
        // thread be handled before its looper stops.
        device?.close()
        reader?.close()
        thread.quitSafely()
    }
}

// YUV_420_888 to ARGB (BT.601), then turned upright by the sensor orientation.
private fun Image.toUprightBitmap(rotation: Int): Bitmap {
    val (yPlane, uPlane, vPlane) = planes
    // One Int per pixel in row-major order, so pixel (x, y) is stored at index y * width + x.
    val argb = IntArray(width * height)
    for (y in 0 until height) {
        for (x in 0 until width) {
            val lum = yPlane.buffer.get(y * yPlane.rowStride + x * yPlane.pixelStride).toInt() and 0xFF
            // Chroma is subsampled by two in both directions, so pixels (4, 6), (5, 6), (4, 7) and
            // (5, 7) all read the chroma sample at (2, 3).
            val chroma = (y / 2) * uPlane.rowStride + (x / 2) * uPlane.pixelStride
            // and 0xFF reads the byte unsigned, and subtracting 128 centres it, so a stored 128
            // gives u = 0.
            val u = (uPlane.buffer.get(chroma).toInt() and 0xFF) - 128
            val v = (vPlane.buffer.get((y / 2) * vPlane.rowStride + (x / 2) * vPlane.pixelStride).toInt() and 0xFF) - 128
            // Example: lum 100 and v 50 give r = 100 + 70.1, truncated to 170. coerceIn clamps any
            // sum past 255 or below 0.
            val r = (lum + 1.402f * v).toInt().coerceIn(0, 255)
            val g = (lum - 0.344f * u - 0.714f * v).toInt().coerceIn(0, 255)
            val b = (lum + 1.772f * u).toInt().coerceIn(0, 255)
            // Alpha is fixed at 0xFF, and red, green and blue fill the lower three bytes in the
            // order ARGB_8888 expects.
            argb[y * width + x] = (0xFF shl 24) or (r shl 16) or (g shl 8) or b
        }
    }
    val bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888)
    if (rotation == 0) return bitmap
    // A 90 or 270 degree turn swaps the output's sides, so a 640 by 480 frame becomes 480 by 640.
    // Passing true filters the resampling.
    return Bitmap.createBitmap(bitmap, 0, 0, width, height, Matrix().apply { postRotate(rotation.toFloat()) }, true)
}
