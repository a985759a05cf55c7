package app.screenrecord

import app.ads.PickerSelectionListener
import app.controlcenter.prefs.PreferenceUtils
import binding.RecordSettingBinding
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity

/**
 * Sample-rate picker result (kind 5): stores the row and the rate in Hz (read by CaptureStarter)
 * and shows its label.
 */
class SampleRateListener(private val activity: RecordSettingActivity, private val kind: Int) :
    PickerSelectionListener {

    override fun onItemSelected(position: Int) {
        val label = activity.resources.getStringArray(R.array.audio_simple_rate)[position]
        PreferenceUtils.getInstance(activity).putInt(position, "audio_sample_rate")
        PreferenceUtils.getInstance(activity).putInt(label.filter { it.isDigit() }.toInt(), "value_audio_rate")
        (activity.binding() as RecordSettingBinding).btnSampleRate.setTextDes(label)
    }
}
