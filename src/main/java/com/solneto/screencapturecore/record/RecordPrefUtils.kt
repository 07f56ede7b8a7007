package com.solneto.screencapturecore.record

import android.content.Context

import com.solneto.screencapturecore.service.RecordConstants

/**
 * The saved record settings, kept in the application's SharedPreferences so that they survive a
 * restart. Defaults: high quality (720p), portrait, and voice off, since the microphone also needs
 * the RECORD_AUDIO grant from the user.
 */
object RecordPrefUtils {
    const val PREFS_NAME = "record_settings"
    const val KEY_QUALITY = "quality"
    const val KEY_ORIENTATION = "orientation"
    const val KEY_ENABLE_VOICE = "enable_voice"

    lateinit var context: Context

    private val prefs get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    var quality: Int
        get() = prefs.getInt(KEY_QUALITY, RecordConstants.RECORD_QUALITY_HIGH)
        set(value) = prefs.edit().putInt(KEY_QUALITY, value).apply()

    var orientation: Int
        get() = prefs.getInt(KEY_ORIENTATION, RecordConstants.RECORD_ORIENTATION_VERTICAL)
        set(value) = prefs.edit().putInt(KEY_ORIENTATION, value).apply()

    fun enableVoice(): Boolean = prefs.getBoolean(KEY_ENABLE_VOICE, false)
}
