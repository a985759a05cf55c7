/*
 * On every broadcast, decides whether the screen filter should run by checking the current time
 * against the eye comfort window, stored as HH:mm strings. It then starts FilterService in the
 * foreground or stops it. Parsing throws if a stored time does not match the pattern.
 */
package com.calrinia.notificationcenter.ios.receiver

import android.content.Context
import android.content.Intent
import android.util.Log
import com.calrinia.notificationcenter.ios.service.FilterService
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import receivers.BaseReceiver
import app.ads.AppPreferences

class ScreenColorTemperatureReceiver : BaseReceiver() {
    @Inject
    lateinit var preferenceHelper: AppPreferences

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val formatter = DateTimeFormatter.ofPattern("HH:mm")
        val timeFrom = LocalTime.parse(preferenceHelper.eyeComfortStart, formatter)
        val timeTo = LocalTime.parse(preferenceHelper.eyeComfortEnd, formatter)
        // The times go to seconds of day here and back to LocalTime in compareTime; the round trip
        // keeps them exact.
        val from = timeFrom.toSecondOfDay()
        val to = timeTo.toSecondOfDay()
        val now = LocalTime.now()
        val isBetweenTime = compareTime(from.toLong(), to.toLong(), now)
        if (isBetweenTime) {
            Log.d("ntt", "onReceive: start")
            val serviceIntent = Intent(context, FilterService::class.java)
            // FilterService calls startForeground from its onCreate, which a service started this
            // way must do. Stopping a service that is not running has no effect.
            context.startForegroundService(serviceIntent)
        } else {
            Log.d("ntt", "onReceive: stop")
            val serviceIntent = Intent(context, FilterService::class.java)
            context.stopService(serviceIntent)
        }
    }

    /**
     * Both bounds are exclusive. For 22:00 to 06:00, isSameDay is false, so 23:30 and 05:00 count
     * as inside, while 12:00 and exactly 22:00 do not. When start equals end, the wrapping branch
     * runs and every time except that one instant counts as inside.
     */
    private fun compareTime(fromSecond: Long, toSecond: Long, now: LocalTime): Boolean {
        // Convert seconds to LocalTime objects for comparison
        val fromTime = LocalTime.ofSecondOfDay(fromSecond)
        val toTime = LocalTime.ofSecondOfDay(toSecond)
        val isSameDay = fromTime.isBefore(toTime)
        Log.d("ntt", "compareTime: timeFrom: $fromTime")
        Log.d("ntt", "compareTime: timeTo: $toTime")
        Log.d("ntt", "compareTime: isSameDay: $isSameDay")

        if (isSameDay) {
            // Range within one day: "now" has to lie between "fromTime" and "toTime"
            return now.isAfter(fromTime) && now.isBefore(toTime)
        } else {
            // Range wraps past midnight: "now" has to be after "fromTime" or before "toTime"
            return now.isAfter(fromTime) || now.isBefore(toTime)
        }
    }
}
