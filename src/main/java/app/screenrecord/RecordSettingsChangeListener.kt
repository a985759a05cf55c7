/*
 * Routes the resolution picker and the audio switch to the record settings screen. A picked
 * position goes to onResolutionSelected. Toggling the switch shows or hides the audio settings
 * container and saves the new state under audio_on_off.
 */
package app.screenrecord

import android.view.View
import binding.RecordSettingBinding
import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity
import com.calrinia.notificationcenter.ios.customview.SwitchButton
import app.ads.PickerSelectionListener
import app.controlcenter.prefs.PreferenceUtils

class RecordSettingsChangeListener(private val activity: RecordSettingActivity) :
    PickerSelectionListener, SwitchButton.OnCheckedChangeListener {

    override fun onItemSelected(position: Int) {
        activity.onResolutionSelected(position)
    }

    override fun onSwitchChanged(checked: Boolean) {
        if (checked) {
            (activity.binding() as RecordSettingBinding).audioSettingContainer.visibility = View.VISIBLE
        } else {
            (activity.binding() as RecordSettingBinding).audioSettingContainer.visibility = View.GONE
        }
        // Written for both on and off.
        PreferenceUtils.getInstance(activity).putBoolean("audio_on_off", checked)
    }
}
