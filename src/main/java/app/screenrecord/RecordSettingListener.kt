/*
 * Takes the encoder list from CodecHelper and the audio-channel picker choice, and pushes both
 * into RecordSettingActivity and preferences. When encoders arrive, the first one becomes the
 * current encoder. Its AVC capabilities are stored when its name resolves, the name is saved, and
 * the stored resolution, bitrate and frame-rate indices are replayed. A picked channel is saved
 * and its label shown on the button.
 */
package app.screenrecord

import android.media.MediaCodecInfo
import android.util.Log
import binding.RecordSettingBinding
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity
import app.ads.PickerSelectionListener
import app.video.encode.CodecHelper
import app.controlcenter.prefs.PreferenceUtils

class RecordSettingListener(private val activity: RecordSettingActivity) : CodecHelper.CodecListener,
    PickerSelectionListener {

    /**
     * Expects a non-empty array, since the entry at index 0 is taken as the current encoder.
     */
    override fun onEncodersReady(codecInfos: Array<MediaCodecInfo>) {
        RecordSettingActivity.CodecInfoLogger.logEncoders(codecInfos, "video/avc")
        activity.videoEncoders = codecInfos
        activity.videoEncoderName = codecInfos[0].name
        Log.d("ntt", activity.videoEncoderName + "sss")
        val encoderInfo = activity.findEncoderByName(activity.videoEncoderName)
        Log.d("ntt", "sss$encoderInfo")
        // If the name does not resolve, the activity keeps its previous videoCapabilities.
        if (encoderInfo != null) {
            val caps = encoderInfo.getCapabilitiesForType("video/avc")
            activity.videoCapabilities = caps.videoCapabilities
            Log.d("ntt", "initData: " + activity.videoCapabilities)
        }
        PreferenceUtils.getInstance(activity).putString("video_encoder", activity.videoEncoderName)
        // Missing preferences default to index 0, so a first run selects index 0 for resolution,
        // bitrate and frame rate.
        activity.onResolutionSelected(
            PreferenceUtils.getInstance(activity).getInt(
                "index_video_res",
                0
            )
        )
        activity.onBitrateSelected(
            PreferenceUtils.getInstance(activity).getInt(
                "index_video_bitrate",
                0
            )
        )
        activity.onFrameRateSelected(
            PreferenceUtils.getInstance(activity).getInt(
                "index_video_frame",
                0
            )
        )
    }

    override fun onItemSelected(position: Int) {
        // position indexes R.array.audio_channels directly, so it must lie within that array.
        PreferenceUtils.getInstance(activity).putInt(position, "audio_channel")
        (activity.binding() as RecordSettingBinding).btnAudioChannel.setTextDes(
            activity.resources.getStringArray(
                R.array.audio_channels
            )[position]
        )
    }
}
