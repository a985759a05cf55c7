package app.screenrecord

import android.content.DialogInterface
import android.view.View
import binding.RecordSettingBinding
import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity

class SettingsDismissListener(private val activity: RecordSettingActivity) :
    DialogInterface.OnDismissListener {

    /**
     * Restores the ad container on any dismissal, whether the dialog was cancelled or closed by a choice.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        (activity.binding() as RecordSettingBinding).frNativeAds.visibility = View.VISIBLE
    }
}
