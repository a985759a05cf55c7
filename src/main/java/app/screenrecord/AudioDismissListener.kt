package app.screenrecord

import android.content.DialogInterface
import android.view.View
import binding.RecordSettingBinding
import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity

class AudioDismissListener(private val activity: RecordSettingActivity) :
    DialogInterface.OnDismissListener {

    /**
     * Shows the panel again once the audio dialog goes away, by whatever route it closes.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        (activity.binding() as RecordSettingBinding).panel.visibility = View.VISIBLE
    }
}
