package app.ui

import android.app.TimePickerDialog
import android.content.Intent
import android.view.View
import binding.ScreenColorTempBinding
import app.colortemp.listeners.EyeComfortFromTimeListener
import app.colortemp.listeners.EyeComfortFromDismissListener
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.edit.EditPhotoActivity
import com.calrinia.notificationcenter.ios.activities.permission.ActiveControlCenterActivity
import com.calrinia.notificationcenter.ios.activities.position.PositionActivity
import com.calrinia.notificationcenter.ios.activities.screenColorTemp.ScreenColorTemp
import com.facebook.login.i_2
import app.controlcenter.prefs.PreferenceUtils
import java.util.Calendar

/**
 * Routes clicks for several screens by caseIndex. target must be the type its case casts to, or
 * the cast throws ClassCastException; any index other than 0 to 4 takes the else branch.
 */
class DismissOrSettingClickListener(val target: View.OnCreateContextMenuListener, val caseIndex: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                val activity = target as EditPhotoActivity
                activity.finish()
            }
            1 -> {
                val activity = target as ActiveControlCenterActivity
                val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                activity.startActivity(intent)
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
                val screen = target as ScreenColorTemp
                // The isPaused flag keeps a second click from opening another picker while one is
                // showing.
                if (!screen.isPaused) {
                    screen.isPaused = true
                    val cal = Calendar.getInstance()
                    val hour = cal.get(Calendar.HOUR_OF_DAY)
                    val minute = cal.get(Calendar.MINUTE)
                    val prefs = screen.preferenceHelper
                    // The start time must be "hour:minute"; a value without a colon or with
                    // non-numeric parts throws here.
                    val time = prefs.getEyeComfortStart().split(":")
                    val startHour = Integer.parseInt(time[0])
                    val startMin = Integer.parseInt(time[1])
                    val binding = screen.getBinding() as ScreenColorTempBinding
                    // The ad frame is hidden while the picker is open; the dismiss listener below
                    // handles the close.
                    binding.frNativeAds.setVisibility(View.GONE)
                    // The picker opens at the current time in 24-hour format.
                    val dialog = TimePickerDialog(screen, EyeComfortFromTimeListener(screen), hour, minute, true)
                    dialog.setOnDismissListener(EyeComfortFromDismissListener(screen))
                    dialog.setTitle(screen.getString(R.string.string_select_time))
                    dialog.show()
                }
            }
            4 -> {
                val dialog = target as RateAppDialog
                // Throws NullPointerException if no callback was set.
                val callback = dialog.callback!!
                callback.onDismissed()
            }
            else -> {
                val adapter = target as i_2
                adapter.d()
            }
        }
    }
}
