package app.screenrecord

import android.content.DialogInterface
import android.view.View
import binding.RecordSettingBinding
import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity

class AudioChannelDismissListener(private val activity: RecordSettingActivity) :
    DialogInterface.OnDismissListener {

    /**
     * The ad container becomes visible again whenever the audio-channel dialog is dismissed,
     * including by cancel.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        (activity.binding() as RecordSettingBinding).frNativeAds.visibility = View.VISIBLE
    }
}
