/*
 * Stand-in for the phone's back camera, which these machines lack (Robolectric shadows, registered
 * with shadows= in src/test/resources/robolectric.properties). A repeating capture request hands
 * the picture in the file named by the system property velteren.camera.picture to every ImageReader
 * that the request targets, as one YUV_420_888 frame; the file is read again for each request. The
 * camera itself is listed with ShadowCameraManager.addCamera by whoever starts the app.
 */
package com.velteren.simulator.stubs

import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.impl.CameraCaptureSessionImpl
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.view.Surface
import java.io.File
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import javax.imageio.ImageIO
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowNativeImageReader
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

const val CAMERA_PICTURE_PROPERTY = "velteren.camera.picture"

@Implements(value = CameraCaptureSessionImpl::class, isInAndroidSdk = false)
class ShadowPictureCaptureSession : ShadowCameraCaptureSessionImpl() {
    @Implementation
    override fun setRepeatingRequest(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
        deliverPicture(request)
        return super.setRepeatingRequest(request, callback, handler)
    }

    @Implementation
    override fun setSingleRepeatingRequest(request: CaptureRequest, executor: Executor, callback: CameraCaptureSession.CaptureCallback): Int {
        deliverPicture(request)
        return super.setSingleRepeatingRequest(request, executor, callback)
    }

    private fun deliverPicture(request: CaptureRequest) {
        val path = System.getProperty(CAMERA_PICTURE_PROPERTY) ?: return
        val picture = ImageIO.read(File(path)) ?: return
        val argb = picture.getRGB(0, 0, picture.width, picture.height, null, 0, picture.width)
        for (surface in request.targets) {
            val reader = ShadowPictureImageReader.readers[surface] ?: continue
            ShadowPictureImageReader.frames[reader] = PictureImage(picture.width, picture.height, argb)
            ReflectionHelpers.callStaticMethod<Any>(
                ImageReader::class.java, "postEventFromNative", ClassParameter.from(Any::class.java, WeakReference(reader))
            )
        }
    }
}

/** An ImageReader that remembers its surface and gives out the frame the camera delivered. */
@Implements(value = ImageReader::class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
class ShadowPictureImageReader : ShadowNativeImageReader() {
    @RealObject
    private lateinit var reader: ImageReader

    @Implementation
    override fun getSurface(): Surface = super.getSurface().also { readers[it] = reader }

    /**
     * Unlike the platform ImageReader, which throws IllegalStateException once maxImages images
     * are held without being closed, this hands out frames with no limit; it gives null when no
     * frame is waiting, as the platform does.
     */
    @Implementation
    fun acquireLatestImage(): Image? = frames.remove(reader)

    @Implementation
    fun acquireNextImage(): Image? = frames.remove(reader)

    companion object {
        val readers = ConcurrentHashMap<Surface, ImageReader>()
        val frames = ConcurrentHashMap<ImageReader, Image>()
    }
}

/** A picture as YUV_420_888 planes (BT.601, chroma subsampled 2x2). */
class PictureImage(private val w: Int, private val h: Int, argb: IntArray) : Image() {
    private val planes: Array<Plane>

    init {
        val cw = (w + 1) / 2
        val ch = (h + 1) / 2
        val y = ByteArray(w * h)
        val u = ByteArray(cw * ch)
        val v = ByteArray(cw * ch)
        for (row in 0 until h) for (col in 0 until w) {
            val c = argb[row * w + col]
            val r = (c shr 16) and 0xFF
            val g = (c shr 8) and 0xFF
            val b = c and 0xFF
            y[row * w + col] = (0.299f * r + 0.587f * g + 0.114f * b).toInt().coerceIn(0, 255).toByte()
            if (row % 2 == 0 && col % 2 == 0) {
                u[(row / 2) * cw + col / 2] = (128 - 0.169f * r - 0.331f * g + 0.5f * b).toInt().coerceIn(0, 255).toByte()
                v[(row / 2) * cw + col / 2] = (128 + 0.5f * r - 0.419f * g - 0.081f * b).toInt().coerceIn(0, 255).toByte()
            }
        }
        planes = arrayOf(BytePlane(w, y), BytePlane(cw, u), BytePlane(cw, v))
    }

    override fun getFormat() = ImageFormat.YUV_420_888
    override fun getWidth() = w
    override fun getHeight() = h
    /**
     * A fresh System.nanoTime on every call, so two reads of the same frame differ, whereas a
     * platform Image keeps one timestamp per frame.
     */
    override fun getTimestamp() = System.nanoTime()
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun getPlanes(): Array<Plane> = planes
    /**
     * Does nothing, so the planes stay readable after close; a platform Image throws
     * IllegalStateException when used after close.
     */
    override fun close() {}

    private class BytePlane(private val rowStride: Int, private val bytes: ByteArray) : Plane() {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
    }
}
