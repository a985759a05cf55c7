package app.screenrecord

import android.content.DialogInterface
import android.view.View
import binding.RecordSettingBinding
import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity

class ShowPanelOnDismissListener(private val activity: RecordSettingActivity, private val mode: Int) :
    DialogInterface.OnDismissListener {

    /**
     * Both modes behave the same: the ad container is shown again whenever this dialog closes,
     * however it was dismissed.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        when (mode) {
            0 -> (activity.binding() as RecordSettingBinding).frNativeAds.visibility =
                View.VISIBLE

            else -> {
                (activity.binding() as RecordSettingBinding).frNativeAds.visibility = View.VISIBLE
            }
        }
    }
}
