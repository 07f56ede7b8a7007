package com.solneto.screencapture

import android.app.Application

import com.solneto.screencapturecore.record.RecordInstance
import com.solneto.screencapturecore.record.RecordPrefUtils

/**
 * Hands the application context to the objects that keep settings and write recordings.
 */
class ScreenCaptureApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        RecordPrefUtils.context = this
        RecordInstance.context = this
    }
}
