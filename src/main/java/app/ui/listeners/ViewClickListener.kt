package app.ui.listeners

import android.text.Editable
import android.view.View
import android.widget.EditText
import com.calrinia.notificationcenter.ios.activities.permission.ActiveControlCenterActivity
import com.calrinia.notificationcenter.ios.activities.position.PositionActivity
import com.calrinia.notificationcenter.ios.activities.screenColorTemp.ScreenColorTemp
import binding.PositionActivityBinding as ActivityPositionBinding
import binding.ScreenColorTempBinding as ActivityScreenColorTempBinding
import app.controlcenter.prefs.PreferenceUtils as AppPreferences
import widget.ClearTextDelegate

/**
 * kind fixes the type target must have: 0 ActiveControlCenterActivity, 1 PositionActivity, 2
 * ScreenColorTemp, anything else ClearTextDelegate. A mismatch throws ClassCastException.
 */
class ViewClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val action: Int = kind
        val source: Any = target

        when(action) {
            0 -> {
                val activity = source as ActiveControlCenterActivity
                val defaultIndex = ActiveControlCenterActivity.DEFAULT_INDEX
                activity.onBackPressed()
            }
            1 -> {
                val activity = source as PositionActivity

                val initialPosition = PositionActivity.INITIAL_POSITION
                // Stored opacity rises by 1 from the default 70 the screen shows, capped at 100. The slider shows
                // it divided by 5, so 100 maps to 20.0.
                val opacity = AppPreferences.getInstance(activity).getInt("floatingview_opacity", 70) + 1
                if (opacity <= 100) {
                    (activity.getBinding() as ActivityPositionBinding).opacitySeekbar
                        .setProgress(opacity / 5.0f)

                    AppPreferences.getInstance(activity).putInt(opacity, "floatingview_opacity")
                    activity.startOverlayService()
                }
            }
            2 -> {
                val temp = source as ScreenColorTemp
                val defaultInt = ScreenColorTemp.DEFAULT_INT
                // Only acts while the filter service runs. Temperature steps by 10 from a default
                // of 30, and 200 is the highest value written.
                if (ScreenColorTemp.isFilterServiceRunning(temp)) {
                    val temperature: Int = temp.preferenceHelper.getIntPref(30, "KEY_COLOR_TEMP") + 10
                    if (temperature <= 200) {
                        (temp.getBinding() as ActivityScreenColorTempBinding).colorSeekbar.setProgress(temperature)
                        temp.preferenceHelper.setColorTemp(temperature)
                        temp.startFilterService()
                    }
                }
            }
            else -> {
                val delegate = source as ClearTextDelegate
                val editText: EditText? = delegate.editText
                // Without an EditText nothing is cleared and updateState is not called.
                if (editText != null) {
                    val text: Editable? = editText.getText()
                    if (text != null) {
                        text.clear()
                    }
                    delegate.updateState()
                }
            }
        }

    }
}
