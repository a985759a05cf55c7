package app.screenrecord

import android.content.DialogInterface
import android.view.View
import binding.RecordSettingBinding
import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity

class AudioDismissListener(private val activity: RecordSettingActivity) :
    DialogInterface.OnDismissListener {

    /**
     * Shows the ad container again once the audio dialog goes away, by whatever route it closes.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        (activity.binding() as RecordSettingBinding).frNativeAds.visibility = View.VISIBLE
    }
}
