package com.solneto.screencapturecore.record

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.display.DisplayManager
import android.hardware.display.DisplayManagerGlobal
import android.hardware.display.IVirtualDisplayCallback
import android.hardware.display.VirtualDisplay
import android.media.projection.IMediaProjection
import android.os.Binder
import android.os.Bundle
import android.os.Environment
import android.view.Display
import android.view.Surface

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers.ClassParameter

import java.io.File
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartRecordActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestCodecs.register()
        RecordInstance.mediaProjection = null
    }

    /** What the system's consent dialog hands back when the user agrees. */
    private fun consent(): Intent {
        val binder = Binder()
        val projection = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMediaProjection::class.java)) { _, method, _ ->
            when (method.returnType) {
                Boolean::class.javaPrimitiveType -> true
                Int::class.javaPrimitiveType -> 0
                android.os.IBinder::class.java -> binder
                else -> null
            }
        } as IMediaProjection
        binder.attachInterface(projection, "android.media.projection.IMediaProjection")
        return Intent().putExtras(Bundle().apply { putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder) })
    }

    /** Starts the activity that the given start asked for, and answers its consent request. */
    private fun answer(start: () -> Unit, vararg results: Pair<Int, Intent?>): Activity {
        start()
        val activity = Robolectric.buildActivity(StartRecordActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        for ((code, data) in results) {
            val request = shadowOf(activity).nextStartedActivityForResult
            assertNotNull("consent asked", request)
            shadowOf(activity).receiveResult(request.intent, code, data)
        }
        return activity
    }

    private fun files(type: String): List<File> = app.getExternalFilesDir(type)!!.listFiles()!!.toList()

    @Test
    fun recordWritesScreenAndMicrophoneIntoMovies() {
        app.getSharedPreferences(RecordPrefUtils.PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(RecordPrefUtils.KEY_ENABLE_VOICE, true).commit()
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInDirectBuffer(buffer: ByteBuffer, sizeInBytes: Int, isBlocking: Boolean): Int {
                repeat(sizeInBytes) { buffer.put(it, 0x5A) }
                return sizeInBytes
            }
        })
        val activity = answer({ StartRecordActivity.startRecord(app) }, Activity.RESULT_OK to consent())
        assertTrue(activity.isFinishing)
        val displays = app.getSystemService(DisplayManager::class.java)!!.displays
        assertTrue(displays.any { it.name == "record" && it.width == 720 && it.height == 1280 })

        val movie = files(Environment.DIRECTORY_MOVIES).single()
        repeat(500) { if (movie.length() < 512) Thread.sleep(10) }
        RecordInstance.stopRecorder()
        assertTrue(movie.name.endsWith(".mp4"))
        assertTrue(movie.readBytes().count { it == 0x5A.toByte() } >= 512)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = [SurfaceKeepingVirtualDisplay::class])
    fun captureSavesScreenSizedPngIntoPictures() {
        val activity = answer({ StartRecordActivity.startCapture(app) }, Activity.RESULT_OK to consent())
        assertTrue(activity.isFinishing)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)

        val surface = SurfaceKeepingVirtualDisplay.surface!!
        // Robolectric draws through a hardware canvas alone, with red and blue swapped.
        surface.unlockCanvasAndPost(surface.lockHardwareCanvas().apply { drawColor(Color.GREEN) })
        ShadowLooper.idleMainLooper()

        val png = files(Environment.DIRECTORY_PICTURES).single()
        val bitmap = png.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        val metrics = android.util.DisplayMetrics().also { activity.windowManager.defaultDisplay.getRealMetrics(it) }
        assertEquals(listOf(metrics.widthPixels, metrics.heightPixels), listOf(bitmap.width, bitmap.height))
        assertEquals(Color.GREEN, bitmap.getPixel(bitmap.width - 1, bitmap.height - 1))
    }

    @Test
    fun refusedOrEmptyConsentAsksAgain() {
        val activity = answer(
            { StartRecordActivity.startRecord(app) },
            Activity.RESULT_CANCELED to null,
            Activity.RESULT_OK to Intent(),
        )
        assertNotNull(shadowOf(activity).nextStartedActivityForResult)
        assertFalse(activity.isFinishing)
        assertNull(RecordInstance.mediaProjection)
        assertTrue(files(Environment.DIRECTORY_MOVIES).isEmpty())
    }

    /** Keeps the surface of the last virtual display, so that the test can draw the screen on it. */
    @Implements(VirtualDisplay::class)
    class SurfaceKeepingVirtualDisplay {
        @RealObject
        lateinit var real: VirtualDisplay

        @Implementation
        fun __constructor__(global: DisplayManagerGlobal, display: Display, token: IVirtualDisplayCallback, surface: Surface?) {
            Companion.surface = surface
            Shadow.invokeConstructor(
                VirtualDisplay::class.java, real,
                ClassParameter.from(DisplayManagerGlobal::class.java, global),
                ClassParameter.from(Display::class.java, display),
                ClassParameter.from(IVirtualDisplayCallback::class.java, token),
                ClassParameter.from(Surface::class.java, surface),
            )
        }

        companion object {
            var surface: Surface? = null
        }
    }
}
