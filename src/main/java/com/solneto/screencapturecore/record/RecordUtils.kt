/*
 * Picks encoder settings for screen recording from the encoders the device reports.
 * getVideoConfig() reads the saved quality and orientation and maps the quality to a portrait
 * size. Landscape swaps width and height. The size then goes through a three-pass search that
 * returns the first AVC encoder accepting some size, frame rate and bitrate combination.
 * getAudioConfig() picks the first AAC encoder that supports a sample rate from an ordered list,
 * always mono. Both encoder lists are queried once, lazily, and shared by every search.
 */
package com.solneto.screencapturecore.record

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.util.Size

import com.solneto.screencapturecore.service.RecordConstants
import com.solneto.xbqcore.utils.LogUtils

object RecordUtils {

    val VIDEO_AVC = MediaFormat.MIMETYPE_VIDEO_AVC
    val AUDIO_AAC = MediaFormat.MIMETYPE_AUDIO_AAC

    /**
     * Portrait sizes as (width, height) keyed by label, so width is always the smaller side.
     */
    val resolutionMap = mutableMapOf<String, Size>().apply {
        put("1080p", Size(1080, 1920))
        put("720p", Size(720, 1280))
        put("540p", Size(540, 960))
        put("480p", Size(480, 720))
        put("360p", Size(360, 480))
    }

    /**
     * Portrait size per quality level; getVideoConfig() falls back to 480x720 for a quality
     * missing here.
     */
    val qualityMap = mutableMapOf<Int, Size>().apply {
        put(RecordConstants.RECORD_QUALITY_SUPER, Size(1080, 1920))
        put(RecordConstants.RECORD_QUALITY_HIGH, Size(720, 1280))
        put(RecordConstants.RECORD_QUALITY_STANDARD, Size(540, 960))
        put(RecordConstants.RECORD_QUALITY_COMMON, Size(480, 720))
    }
    /**
     * Target bitrate in bits per second is pixel count times a per-quality multiplier, e.g. SUPER
     * is 1080*1920*5 = 10,368,000 and COMMON is 480*720*2 = 691,200.
     */
    val bitrateMap = mutableMapOf<Int, Int>().apply {
        put(RecordConstants.RECORD_QUALITY_SUPER, 1080 * 1920 * 5)
        put(RecordConstants.RECORD_QUALITY_HIGH, 720 * 1280 * 4)
        put(RecordConstants.RECORD_QUALITY_STANDARD, 540 * 960 * 3)
        put(RecordConstants.RECORD_QUALITY_COMMON, 480 * 720 * 2)
    }

    // 设备上支持 AVC 编码的编码器
    val videoEncoders: List<MediaCodecInfo> by lazy {
        // Built on first access and reused, so codecs are enumerated once; list order decides
        // which encoder wins when several fit.
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.filter { info ->
            info.isEncoder && info.supportedTypes.any { it.equals(VIDEO_AVC, ignoreCase = true) }
        }
    }

    // 设备上支持 AAC 编码的编码器
    val audioEncoders: List<MediaCodecInfo> by lazy {
        // Same lazy single enumeration as videoEncoders, filtered to AAC encoders.
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.filter { info ->
            info.isEncoder && info.supportedTypes.any { it.equals(AUDIO_AAC, ignoreCase = true) }
        }
    }

    /**
     * Returns null when all three search passes fail. Vertical keeps the portrait size; any other
     * orientation swaps it, e.g. HIGH landscape searches 1280x720.
     */
    fun getVideoConfig(): VideoEncodeConfig? {
        val quality = RecordPrefUtils.quality
        val orientation = RecordPrefUtils.orientation
        val size = qualityMap[quality]
        val safeSize = size ?: Size(480, 720)
        val config =
            if (orientation == RecordConstants.RECORD_ORIENTATION_VERTICAL) getVideoConfig(
                safeSize.width,
                safeSize.height,
                quality
            ) else getVideoConfig(safeSize.height, safeSize.width, quality)
        // Orientation, quality and voice flag are copied in only after a config was found.
        config?.let {
            it.orientation = orientation
            it.quality = quality
            it.enableVoice = RecordPrefUtils.enableVoice()
        }
        return config
    }

    /**
     * Runs three passes in order and stops at the first match, so an earlier pass always wins over
     * a later one.
     */
    fun getVideoConfig(width: Int, height: Int, quality: Int): VideoEncodeConfig? {
        var result: VideoEncodeConfig? = null

        //第一次尝试： 倾向于找到清晰的色彩的设备
        //这里以一个固定的帧率进行搜索任务
        val fpsList = listOf(15, 30, 45, 60, 75, 90)
        // Frame rates are tried in ascending order, so the lowest rate some encoder accepts at
        // this size is chosen.
        for (fps in fpsList) {
            // 存储我们期望的码率
            val bitrate = bitrateMap[quality] ?: (width * height * 5)

            for (info in videoEncoders) {
                val codec = info.getCapabilitiesForType(VIDEO_AVC)

                //每个设备都存在对视频宽高，帧率的分支限制
                if (!codec.videoCapabilities.areSizeAndRateSupported(width, height, fps.toDouble())) {
                    continue
                }

                //编码器的码率支持不可能过高或者过低
                if (!codec.videoCapabilities.bitrateRange.contains(bitrate)) {
                    continue
                }

                LogUtils.d("find video config in 1st search")
                result = VideoEncodeConfig(
                    width, height, bitrate, fps, 5, info.name, VIDEO_AVC,
                    getAvcProfile(codec)
                )
                // Stops at the first fitting encoder; the check below then ends the frame-rate
                // loop too.
                break
            }
            if (result != null) {
                break
            }
        }

        //配置没有找到，我们尝试第二次查找
        //这里以一个固定的码率进行搜索任务
        if (result == null) {
            // Fixed bitrates in kbps, tried from lowest to highest.
            val bitrateList = listOf(
                800,
                1200,
                1600,
                2500,
                5000,
                10000,
                12000,
                16000,
                20000,
                25000
            )
            for (kbps in bitrateList) {
                val bitrate = kbps * 1000
                // 存储我们期望的帧率
                val fps = bitrate / (width * height)

                for (info in videoEncoders) {
                    val codec = info.getCapabilitiesForType(VIDEO_AVC)

                    //每个设备都存在对视频宽高，帧率的分支限制
                    if (!codec.videoCapabilities.areSizeAndRateSupported(width, height, fps.toDouble())) {
                        continue
                    }

                    //编码器的码率支持不可能过高或者过低
                    if (!codec.videoCapabilities.bitrateRange.contains(bitrate)) {
                        continue
                    }

                    LogUtils.d("find video config in 2nd search")

                    result = VideoEncodeConfig(
                        width, height, bitrate, fps, 5, info.name, VIDEO_AVC,
                        getAvcProfile(codec)
                    )
                    break
                }
                if (result != null) {
                    break
                }
            }
        }

        //还是没找到，尝试第三次寻找
        //这一次我们直接取设备提供的中间码率，最低帧率作为查找条件
        if (result == null) {
            // Last pass uses each encoder's own limits and returns at the first one whose size and
            // lowest frame rate are both supported.
            for (info in videoEncoders) {
                val codec = info.getCapabilitiesForType(VIDEO_AVC)

                if (codec.videoCapabilities.isSizeSupported(width, height)) {
                    // Midpoint of the encoder's bitrate range, e.g. 64,000..40,000,000 gives
                    // 20,032,000.
                    val bitrate =
                        (codec.videoCapabilities.bitrateRange.upper + codec.videoCapabilities.bitrateRange.lower) / 2
                    val fps = codec.videoCapabilities.supportedFrameRates.lower

                    if (codec.videoCapabilities.areSizeAndRateSupported(width, height, fps.toDouble())) {

                        LogUtils.d("find video config in 3rd search")

                        result =
                            VideoEncodeConfig(
                                width, height, bitrate, fps, 5,
                                info.name, VIDEO_AVC, getAvcProfile(codec)
                            )
                        return result
                    }
                }
            }

            return result
        }

        return result
    }

    /**
     * Returns null both when voice is off and when no encoder supports any listed rate; the return
     * value alone does not tell the two apart.
     */
    fun getAudioConfig(): AudioEncodeConfig? {

        if (!RecordPrefUtils.enableVoice()) {
            //不需要录音
            return null
        }

        //依次尝试的音频采样率
        val sampleRateList = listOf(44100, 32000, 24000, 22050, 16000, 48000)

        var result: AudioEncodeConfig? = null

        // Sample rates are tried in list order, so 44100 is preferred and 48000 is tried last;
        // each rate checks every encoder before the next rate.
        for (sampleRate in sampleRateList) {
            for (info in audioEncoders) {
                val codec = info.getCapabilitiesForType(AUDIO_AAC)

                //检查当前设备是否支持当前选定的sampleRate
                if (!codec.audioCapabilities.isSampleRateSupported(sampleRate)) {
                    continue
                }

                //单声道
                val channelCount = 1

                result = AudioEncodeConfig(
                    info.name, AUDIO_AAC, 80, sampleRate,
                    channelCount, getAacProfile()
                )
                break
            }
            if (result != null) {
                return result
            }
        }

        return result
    }

    /**
     * Returns labels with "Default" at index 0 followed by one label per reported profile level,
     * or null when the codec reports none.
     */
    private fun getAvcProfileLevels(codecCapabilities: MediaCodecInfo.CodecCapabilities): Array<String?>? {
        val profileLevels = codecCapabilities.profileLevels
        if (profileLevels != null && profileLevels.isNotEmpty()) {
            val labels = arrayOfNulls<String>(profileLevels.size + 1)
            labels[0] = "Default"
            for (i in profileLevels.indices) {
                labels[i + 1] = Utils.avcProfileLevelToString(profileLevels[i])
            }
            return labels
        }
        return null
    }


    /**
     * Index 0 is always the "Default" label, so the result is whatever Utils.toProfileLevel makes
     * of it; null when the codec reports no profile levels.
     */
    private fun getAvcProfile(codecCapabilities: MediaCodecInfo.CodecCapabilities): MediaCodecInfo.CodecProfileLevel? {
        val avcProfileLevels = getAvcProfileLevels(codecCapabilities) ?: return null
        return Utils.toProfileLevel(avcProfileLevels[0])
    }

    private fun getAacProfile(): Int {
        // Uses only the first profile Utils.aacProfiles() returns.
        val profile = Utils.aacProfiles()[0]
        // Falls back to AAC Main when the first AAC profile cannot be converted.
        return Utils.toProfileLevel(profile)?.profile ?: MediaCodecInfo.CodecProfileLevel.AACObjectMain
    }
}
