package com.solneto.xbqcore.utils

import android.util.Log

object LogUtils {
    private const val TAG = "ScreenCapture"

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun i(message: String) {
        Log.i(TAG, message)
    }

    fun e(message: String) {
        Log.e(TAG, message)
    }
}
