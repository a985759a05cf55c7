package app.ui3

import android.app.TimePickerDialog
import android.content.Intent
import android.view.View
import binding.ScreenColorTempBinding
import app.colortemp.listeners.EyeComfortFromTimeListener
import app.colortemp.listeners.EyeComfortResetListener
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.edit.EditPhotoActivity
import com.calrinia.notificationcenter.ios.activities.permission.ActiveControlCenterActivity
import com.calrinia.notificationcenter.ios.activities.position.PositionActivity
import com.calrinia.notificationcenter.ios.activities.screenColorTemp.ScreenColorTemp
import com.facebook.login.i_2
import app.controlcenter.prefs.PreferenceUtils
import app.ui.RateAppDialog
import java.util.Calendar

/**
 * Routes clicks for several screens by caseIndex. target must be the type its case casts to, or
 * the cast throws ClassCastException; any index other than 0 to 4 takes the else branch.
 */
class ClickRouter(val target: View.OnCreateContextMenuListener, val caseIndex: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                val activity = target as EditPhotoActivity
                activity.finish()
            }
            1 -> {
                val context = target as ActiveControlCenterActivity
                val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                context.startActivity(intent)
            }
            2 -> {
                val activity = target as PositionActivity
                activity.highlightPosition(3)
                // Stores the same position 3 that was just highlighted, so the saved choice
                // matches the screen.
                PreferenceUtils.getInstance(activity).putInt(3, "bar_position")
                activity.startOverlayService()
            }
            3 -> {
                val splash = target as ScreenColorTemp
                // The isPaused flag keeps a second click from opening another picker while one is
                // showing.
                if (!splash.isPaused) {
                    splash.isPaused = true
                    val cal = Calendar.getInstance()
                    val hour = cal.get(Calendar.HOUR_OF_DAY)
                    val minute = cal.get(Calendar.MINUTE)
                    val prefs = splash.preferenceHelper
                    // The start time must be "hour:minute"; a value without a colon or with
                    // non-numeric parts throws here.
                    val time = prefs.getEyeComfortStart().split(":")
                    val startHour = Integer.parseInt(time[0])
                    val startMin = Integer.parseInt(time[1])
                    val b = splash.getBinding() as ScreenColorTempBinding
                    // The ad frame is hidden while the picker is open; the dismiss listener below
                    // handles the close.
                    b.frNativeAds.setVisibility(View.GONE)
                    // The picker opens at the current time in 24-hour format.
                    val d = TimePickerDialog(splash, EyeComfortFromTimeListener(splash), hour, minute, true)
                    d.setOnDismissListener(EyeComfortResetListener(splash))
                    d.setTitle(splash.getString(R.string.string_select_time))
                    d.show()
                }
            }
            4 -> {
                val dialog = target as RateAppDialog
                // Throws NullPointerException if no callback was set.
                val cb = dialog.callback!!
                cb.onDismissed()
            }
            else -> {
                val adapter = target as i_2
                adapter.d()
            }
        }
    }
}
