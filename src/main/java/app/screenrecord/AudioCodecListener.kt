package app.screenrecord

import android.media.MediaCodecInfo
import app.controlcenter.prefs.PreferenceUtils
import app.video.encode.CodecHelper
import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity

/**
 * Gets the device's AAC encoders on the first setup: logs them and stores the first one as
 * audio_encoder, the encoder CaptureStarter records the microphone with.
 */
class AudioCodecListener(private val activity: RecordSettingActivity) : CodecHelper.CodecListener {
    override fun onEncodersReady(codecInfos: Array<MediaCodecInfo>) {
        RecordSettingActivity.CodecInfoLogger.logEncoders(codecInfos, "audio/mp4a-latm")
        if (codecInfos.isNotEmpty()) {
            PreferenceUtils.getInstance(activity).putString("audio_encoder", codecInfos[0].name)
        }
    }
}
