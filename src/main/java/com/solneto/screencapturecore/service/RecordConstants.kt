package com.solneto.screencapturecore.service

object RecordConstants {
    const val RECORD_QUALITY_COMMON = 0
    const val RECORD_QUALITY_STANDARD = 1
    const val RECORD_QUALITY_HIGH = 2
    const val RECORD_QUALITY_SUPER = 3

    const val RECORD_ORIENTATION_VERTICAL = 0
    const val RECORD_ORIENTATION_HORIZONTAL = 1
}
