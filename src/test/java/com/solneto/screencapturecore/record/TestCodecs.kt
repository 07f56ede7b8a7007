package com.solneto.screencapturecore.record

import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat

import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * The device's encoders for the tests: an AVC encoder of sizes up to 1920x1920 at 30 to 60 fps
 * and 100 kbps to 8 Mbps, and an AAC encoder at 16 and 48 kHz. RecordUtils keeps the encoder
 * lists of its first access in a sandbox, so every test registers these same codecs.
 */
object TestCodecs {
    const val AVC_ENCODER = "test.avc.encoder"
    const val AAC_ENCODER = "test.aac.encoder"

    fun register() {
        val video = MediaFormat().apply {
            setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC)
            setString("size-range", "16x16-1920x1920")
            setString("frame-rate-range", "30-60")
            setString("bitrate-range", "100000-8000000")
        }
        val level = CodecProfileLevel().apply {
            profile = CodecProfileLevel.AVCProfileHigh
            level = CodecProfileLevel.AVCLevel52
        }
        addEncoder(AVC_ENCODER, CodecCapabilitiesBuilder.newBuilder().setMediaFormat(video)
            .setProfileLevels(arrayOf(level)).setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatSurface)))
        val audio = MediaFormat().apply {
            setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC)
            setString("sample-rate-ranges", "16000,48000")
            setString("bitrate-range", "8000-320000")
            setString("max-channel-count", "2")
        }
        addEncoder(AAC_ENCODER, CodecCapabilitiesBuilder.newBuilder().setMediaFormat(audio))
    }

    private fun addEncoder(name: String, capabilities: CodecCapabilitiesBuilder) {
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true)
                .setCapabilities(capabilities.setIsEncoder(true).build()).build()
        )
    }
}
