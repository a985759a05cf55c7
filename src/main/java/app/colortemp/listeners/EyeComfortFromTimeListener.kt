/*
 * Handles the start-time pick. It formats the hour and minute as "HH:mm", stores the value on the
 * screen and in preferences, and refreshes the labels. It then reschedules both alarms and starts
 * or stops the filter service at once, based on the new range. It shares state with the end-time
 * listener through the same ScreenColorTemp fields, so each listener depends on the other's time
 * already being an "HH:mm" string.
 */
package app.colortemp.listeners

import android.app.TimePickerDialog
import android.widget.TimePicker
import com.calrinia.notificationcenter.ios.activities.screenColorTemp.ScreenColorTemp
import java.time.LocalTime
import java.time.format.DateTimeFormatter

class EyeComfortFromTimeListener(
    val screenColorTemp: ScreenColorTemp
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // Zero padding is required because the "HH:mm" parser below accepts only two-digit fields;
        // hour 7 and minute 5 become "07:05".
        val hourStr = if (hourOfDay < 10) "0$hourOfDay" else "$hourOfDay"
        val minuteStr = if (minute < 10) "0$minute" else "$minute"
        screenColorTemp.startTime = "$hourStr:$minuteStr"

        // Save preference
        screenColorTemp.preferenceHelper
            .preferences
            .edit()
            .putString("data_from_eye_comfort", screenColorTemp.startTime)
            .apply()

        // Update labels
        screenColorTemp.setTimeLabels(screenColorTemp.startTime, screenColorTemp.endTime)

        // Reschedule both alarms
        screenColorTemp.scheduleStartAlarm(screenColorTemp.eyeComfortEnabled)
        screenColorTemp.scheduleEndAlarm(screenColorTemp.eyeComfortEnabled)

        // Start or stop the filter depending on whether the current time lies in the chosen range
        val formatter = DateTimeFormatter.ofPattern("HH:mm")
        // endTime is parsed here as well, so it must already hold an "HH:mm" value or parsing
        // throws.
        val start = LocalTime.parse(screenColorTemp.startTime, formatter)
        val end = LocalTime.parse(screenColorTemp.endTime, formatter)
        // Both bounds are passed as seconds since midnight; for example "07:05" gives 25500.
        val inRange = ScreenColorTemp.isNowInRange(
            start.toSecondOfDay(),
            end.toSecondOfDay()
        )

        if (inRange) {
            screenColorTemp.startFilterService()
        } else {
            screenColorTemp.stopFilterService()
        }
    }
}
