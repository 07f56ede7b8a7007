package com.solneto.screencapturecore.record

import android.content.Context
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat

import com.solneto.screencapturecore.service.RecordConstants

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecordUtilsTest {
    @Before
    fun registerEncoders() {
        TestCodecs.register()
    }

    @Test
    fun videoConfigFollowsSavedQualityAndOrientation() {
        RecordPrefUtils.quality = RecordConstants.RECORD_QUALITY_HIGH
        RecordPrefUtils.orientation = RecordConstants.RECORD_ORIENTATION_VERTICAL
        val portrait = RecordUtils.getVideoConfig()!!
        assertEquals(listOf(720, 1280, 720 * 1280 * 4, 30), listOf(portrait.width, portrait.height, portrait.bitrate, portrait.framerate))
        assertEquals(TestCodecs.AVC_ENCODER, portrait.codecName)
        assertEquals(RecordConstants.RECORD_QUALITY_HIGH, portrait.quality)

        RecordPrefUtils.orientation = RecordConstants.RECORD_ORIENTATION_HORIZONTAL
        val landscape = RecordUtils.getVideoConfig()!!
        assertEquals(listOf(1280, 720), listOf(landscape.width, landscape.height))
        assertEquals(RecordConstants.RECORD_ORIENTATION_HORIZONTAL, landscape.orientation)
    }

    @Test
    fun unknownQualityFallsBackToSmallestSize() {
        RecordPrefUtils.quality = 99
        val config = RecordUtils.getVideoConfig()!!
        assertEquals(listOf(480, 720, 480 * 720 * 5), listOf(config.width, config.height, config.bitrate))
    }

    @Test
    fun noVideoConfigWhenNoEncoderFits() {
        assertNull(RecordUtils.getVideoConfig(4096, 4096, RecordConstants.RECORD_QUALITY_SUPER))
    }

    @Test
    fun audioConfigFollowsVoiceSetting() {
        assertNull(RecordUtils.getAudioConfig())

        RecordPrefUtils.context.getSharedPreferences(RecordPrefUtils.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(RecordPrefUtils.KEY_ENABLE_VOICE, true).commit()
        val config = RecordUtils.getAudioConfig()!!
        // 16 kHz comes before 48 kHz in the preferred order.
        assertEquals(16000, config.sampleRate)
        assertEquals(1, config.channelCount)
        assertEquals(CodecProfileLevel.AACObjectLC, config.profile)
        assertEquals(MediaFormat.MIMETYPE_AUDIO_AAC, config.mimeType)
        assertTrue(RecordUtils.getVideoConfig()!!.enableVoice)
    }

    @Test
    fun profileLabelsTurnBackIntoProfileLevels() {
        val level = CodecProfileLevel().apply {
            profile = CodecProfileLevel.AVCProfileMain
            level = CodecProfileLevel.AVCLevel31
        }
        val label = Utils.avcProfileLevelToString(level)
        assertEquals("AVCProfileMain-AVCLevel31", label)
        val back = Utils.toProfileLevel(label)!!
        assertEquals(listOf(level.profile, level.level), listOf(back.profile, back.level))
        assertEquals(CodecProfileLevel.AACObjectLC, Utils.toProfileLevel(Utils.aacProfiles()[0])!!.profile)
        assertNull(Utils.toProfileLevel("Default"))
    }
}
