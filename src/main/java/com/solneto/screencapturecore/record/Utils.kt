package com.solneto.screencapturecore.record

import android.media.MediaCodecInfo

import java.lang.reflect.Modifier

/**
 * Labels of codec profiles and levels, made of the names of MediaCodecInfo.CodecProfileLevel's
 * constants: "AVCProfileHigh-AVCLevel31" for an AVC profile and level, "AACObjectLC" for an AAC
 * profile.
 */
object Utils {
    private val constants: Map<String, Int> by lazy {
        MediaCodecInfo.CodecProfileLevel::class.java.fields
            .filter { Modifier.isStatic(it.modifiers) }
            .associate { it.name to it.getInt(null) }
    }

    private fun nameOf(prefix: String, value: Int): String =
        constants.entries.firstOrNull { it.key.startsWith(prefix) && it.value == value }?.key ?: "$prefix$value"

    fun avcProfileLevelToString(level: MediaCodecInfo.CodecProfileLevel): String =
        nameOf("AVCProfile", level.profile) + "-" + nameOf("AVCLevel", level.level)

    /**
     * Turns a label back into a CodecProfileLevel; an AAC profile label gives level 0. Null for a
     * label that names no constant, such as "Default".
     */
    fun toProfileLevel(label: String?): MediaCodecInfo.CodecProfileLevel? {
        val values = label?.split('-')?.map { constants[it] ?: return null } ?: return null
        return MediaCodecInfo.CodecProfileLevel().apply {
            profile = values[0]
            level = values.getOrElse(1) { 0 }
        }
    }

    /** The AAC profile labels, AAC-LC first as the one to record with. */
    fun aacProfiles(): Array<String> =
        constants.keys.filter { it.startsWith("AACObject") }.sortedBy { it != "AACObjectLC" }.toTypedArray()
}
