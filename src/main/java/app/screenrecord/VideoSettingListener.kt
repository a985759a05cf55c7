/*
 * Forwards a picker position to the activity by mode: mode 0 sets the frame rate, and any other
 * mode sets the bitrate.
 */
package app.screenrecord

import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity
import app.ads.PickerSelectionListener

class VideoSettingListener(private val activity: RecordSettingActivity, private val mode: Int) :
    PickerSelectionListener {

    override fun onItemSelected(position: Int) {
        when (mode) {
            0 -> activity.onFrameRateSelected(position)
            else -> activity.onBitrateSelected(position)
        }
    }
}
