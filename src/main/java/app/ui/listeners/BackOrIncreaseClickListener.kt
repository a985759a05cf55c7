/*
 * One click listener whose action is chosen by kind, each with its own expected target type. Kind
 * 0 goes back on ActiveControlCenterActivity. Kind 1 raises the stored floating-view opacity and
 * restarts the overlay service. Kind 2 raises the colour temperature by 10, but only while the
 * filter service runs. Any other kind clears the text of a ClearTextDelegate's field.
 */
package app.ui.listeners

import android.text.Editable
import android.view.View
import android.widget.EditText
import com.calrinia.notificationcenter.ios.activities.permission.ActiveControlCenterActivity
import com.calrinia.notificationcenter.ios.activities.position.PositionActivity
import com.calrinia.notificationcenter.ios.activities.screenColorTemp.ScreenColorTemp
import com.calrinia.notificationcenter.ios.activities.screenColorTemp.ScreenColorTemp.Companion.isFilterServiceRunning
import binding.PositionActivityBinding as ActivityPositionBinding
import binding.ScreenColorTempBinding as ActivityScreenColorTempBinding
import app.controlcenter.prefs.PreferenceUtils
import widget.ClearTextDelegate

/**
 * target is cast without a check, so a kind paired with the wrong target type throws
 * ClassCastException on click.
 */
class BackOrIncreaseClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                val activity = target as ActiveControlCenterActivity
                activity.onBackPressed()
            }
            1 -> {
                val activity = target as PositionActivity
                // Stored opacity rises by 1 from the default 70 the screen shows, capped at 100. The slider shows
                // it divided by 5, so 100 maps to 20.0.
                val opacity = PreferenceUtils.getInstance(activity).getInt("floatingview_opacity", 70) + 1
                // When the stored value is already 100 the sum is 101, and the click changes
                // nothing.
                if (opacity <= 100) {
                    (activity.getBinding() as ActivityPositionBinding).opacitySeekbar
                        .setProgress(opacity / 5.0f)

                    // The value comes before the key in this call.
                    PreferenceUtils.getInstance(activity).putInt(opacity, "floatingview_opacity")
                    activity.startOverlayService()
                }
            }
            2 -> {
                val temp = target as ScreenColorTemp
                // While the filter is off, the click leaves the stored temperature untouched.
                if (temp.isFilterServiceRunning()) {
                    // The default is 30. For example, 190 becomes 200 and is applied, while 200
                    // becomes 210 and is skipped.
                    val temperature: Int = temp.preferenceHelper.getIntPref(30, "KEY_COLOR_TEMP") + 10
                    if (temperature <= 200) {
                        (temp.getBinding() as ActivityScreenColorTempBinding).colorSeekbar.setProgress(temperature)
                        // The value is stored before the service restarts, so the restarted
                        // service can pick up the new temperature.
                        temp.preferenceHelper.setColorTemp(temperature)
                        temp.startFilterService()
                    }
                }
            }
            else -> {
                val delegate = target as ClearTextDelegate
                val editText: EditText? = delegate.editText
                // With no field bound, neither the text nor the delegate state changes.
                if (editText != null) {
                    val text: Editable? = editText.getText()
                    if (text != null) {
                        text.clear()
                    }
                    // Runs even when the field's text was null, as long as the field itself
                    // exists.
                    delegate.updateState()
                }
            }
        }

    }
}
