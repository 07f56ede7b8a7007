package com.solneto.screencapturecore.record

import android.media.MediaCodecInfo

import com.solneto.screencapturecore.service.RecordConstants

/**
 * Video encoder settings; bitrate in bits per second, framerate in frames per second and
 * iframeInterval in seconds. A null codecProfileLevel leaves the encoder's default.
 */
class VideoEncodeConfig(
    val width: Int,
    val height: Int,
    val bitrate: Int,
    val framerate: Int,
    val iframeInterval: Int,
    val codecName: String,
    val mimeType: String,
    val codecProfileLevel: MediaCodecInfo.CodecProfileLevel?
) {
    var orientation = RecordConstants.RECORD_ORIENTATION_VERTICAL
    var quality = RecordConstants.RECORD_QUALITY_HIGH
    var enableVoice = false
}
