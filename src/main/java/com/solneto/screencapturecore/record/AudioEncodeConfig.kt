package com.solneto.screencapturecore.record

/**
 * Audio encoder settings; bitRate in kbps, profile an AAC object type of
 * MediaCodecInfo.CodecProfileLevel.
 */
class AudioEncodeConfig(
    val codecName: String,
    val mimeType: String,
    val bitRate: Int,
    val sampleRate: Int,
    val channelCount: Int,
    val profile: Int
)
