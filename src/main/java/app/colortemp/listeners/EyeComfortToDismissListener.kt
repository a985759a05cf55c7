package app.colortemp.listeners

import android.content.DialogInterface
import android.view.View
import binding.ScreenColorTempBinding
import com.calrinia.notificationcenter.ios.activities.screenColorTemp.ScreenColorTemp

class EyeComfortToDismissListener(
    val screenColorTemp: ScreenColorTemp
) : DialogInterface.OnDismissListener {

    /**
     * A cancelled dialog is dismissed too, so this runs on every close and isPaused never stays
     * set.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        // Clear the flag and show the layout again once the dialog is gone
        screenColorTemp.isPaused = false
        (screenColorTemp.binding() as ScreenColorTempBinding).frNativeAds.visibility = View.VISIBLE
    }
}
