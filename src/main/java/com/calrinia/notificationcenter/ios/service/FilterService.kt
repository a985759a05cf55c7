/*
 * Draws a full-screen color tint as a foreground service. onCreate sets up the overlay view, a
 * silent low-importance notification channel and the foreground notification. Each onStartCommand
 * re-reads opacity, color temperature and darkness from preferences, converts the temperature into
 * an RGB tint scaled by darkness, and attaches the view when overlay permission is granted.
 * onConfigurationChanged re-attaches the view after an orientation change, and onDestroy removes
 * it; the view's attached flag keeps removal and re-attachment in step.
 */
package com.calrinia.notificationcenter.ios.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.util.Log
import android.view.WindowManager
import androidx.core.app.NotificationCompat
import com.calrinia.notificationcenter.ios.R
import javax.inject.Inject
import kotlin.math.ln
import kotlin.math.pow
import overlay.BaseOverlayService
import app.overlay.ColorOverlayView
import app.overlay.FilterLevels
import app.ads.AppPreferences

class FilterService : BaseOverlayService() {

    /**
     * Created in onCreate; every other method relies on that having run.
     */
    lateinit var view: ColorOverlayView
    lateinit var notificationManager: NotificationManager
    @Inject
    lateinit var preferenceHelper: AppPreferences
    /**
     * Alpha passed to the overlay as read from KEY_OPACITY, default 100.
     */
    var opacity = 0
    /**
     * Stored temperature setting, default 30; higher values give a lower kelvin and so a warmer
     * tint.
     */
    var colorTemperature = 0

    /**
     * Holds darkness and kelvin between the steps of onStartCommand.
     */
    val filterLevels = FilterLevels()

    /**
     * Starts at 0, so the first configuration change that reports portrait or landscape is treated
     * as a change.
     */
    var orientation = 0
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Work happens only on an orientation change with overlay permission and an attached view. The
     * view is then removed, marked detached and handed back to attachToWindow, so it is added
     * again under the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation
            if (Settings.canDrawOverlays(this)) {
                val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
                if (view.attached) {
                    Log.d("ntt", "detach: ")
                    windowManager.removeView(view)
                    view.attached = false
                    view.attachToWindow(windowManager)
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        view = ColorOverlayView(this)
        // The channel id below must match the one passed to NotificationCompat.Builder, or on API
        // 26 and later the notification has no channel.
        notificationManager = getSystemService(NotificationManager::class.java)!!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(
                "com.calrinia.notificationcenter.ios", getString(R.string.app_name), importance
            )
            channel.setSound(null, null)
            notificationManager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(this, "com.calrinia.notificationcenter.ios")
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.setSmallIcon(R.drawable.ic_notification_filter)
        builder.setPriority(NotificationCompat.PRIORITY_LOW)
        builder.setOnlyAlertOnce(true)
        builder.setVibrate(longArrayOf(0L))
        builder.setSound(null)
        builder.setAutoCancel(false)

        val notification = builder.build()
        notification.defaults = 0
        notification.sound = null
        // A service started through startForegroundService, as in ScreenColorTemperatureReceiver,
        // must call startForeground soon after starting. Doing it in onCreate covers every start.
        startForeground(1700, notification)
    }

    /**
     * Removes the overlay only if it is attached, since removeView throws for a view the window
     * manager does not hold.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (view.attached) {
            val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
            Log.d("ntt", "detach: ")
            windowManager.removeView(view)
            view.attached = false
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // On a sticky restart the intent is null; the stored settings are read and drawn all the same.
        run {
            // Read on every start, so another start intent applies changed settings to the live
            // overlay.
            opacity = preferenceHelper.getIntPref(100, "KEY_OPACITY")
            colorTemperature =
                preferenceHelper.getIntPref(30, "KEY_COLOR_TEMP")
            val darknessPer = preferenceHelper.getIntPref(20, "KEY_DARKNESS")

            filterLevels.darkness = darknessPer
            // Maps the stored temperature to a kelvin value clamped to 1000..40000. The default 30 gives
            // 170 * 65 = 11050. Values above 184 fall under 1000 and are clamped.
            filterLevels.kelvin = (200 - colorTemperature) * 65f
            if (filterLevels.kelvin < 1000) {
                filterLevels.kelvin = 1000f
            }
            if (filterLevels.kelvin > 40000) {
                filterLevels.kelvin = 40000f
            }
            var red: Int
            var green: Int
            var blue: Int
            // The curves below take kelvin / 100. The lower clamp keeps this at 10 or more, so the
            // ln calls get positive arguments.
            var temp = filterLevels.kelvin / 100

            // Red
            if (temp <= 66) {
                red = 255
            } else {
                // Worked example with the defaults: kelvin 11050 gives temp 110.5, so red is about
                // 329.7 × 50.5^-0.1332 ≈ 195. Darkness 20 then scales it to 156.
                red = (temp - 60).toDouble().pow(-0.1332047592).times(329.698727446).toInt()
                if (red < 0) {
                    red = 0
                }
                if (red > 255) {
                    red = 255
                }
            }

            // Darkness is a percentage: 0 leaves the channel as computed, 50 halves it and 100
            // zeroes it. Green and blue are scaled the same way.
            red = ((1 - filterLevels.darkness / 100f) * red).toInt()

            // Green
            temp = filterLevels.kelvin / 100
            // At the 1000 kelvin floor, temp is 10, giving green 67 and blue 0 while red stays
            // 255.
            if (temp <= 66) {
                green =
                    ((99.4708025861 * ln(temp.toDouble())) - 161.1195681661)
                        .toInt()
            } else {
                // With the defaults, green is about 214 before darkness and 171 after.
                green = ((temp - 60).toDouble().pow(-0.0755148492) * 288.1221695283).toInt()
            }
            if (green < 0) {
                green = 0
            }
            if (green > 255) {
                green = 255
            }
            green = ((1 - filterLevels.darkness / 100f) * green).toInt()
            // Blue
            temp = filterLevels.kelvin / 100
            // With the defaults, temp is 110.5, so blue is 255 and darkness 20 brings it to 204.
            if (temp >= 66) {
                blue = 255
            } else if (temp <= 19) {
                blue = 0
            } else {
                blue = ln((temp - 10).toDouble())
                    .times(138.5177312231)
                    .minus(305.0447927307)
                    .toInt()
                if (blue < 0) {
                    blue = 0
                }
                if (blue > 255) {
                    blue = 255
                }
            }

            blue = ((1 - filterLevels.darkness / 100f) * blue).toInt()

            // Without overlay permission the values are computed but nothing is drawn, and the
            // service stays in the foreground.
            if (Settings.canDrawOverlays(this)) {
                view.overlayAlpha = opacity
                view.red = red
                view.green = green
                view.blue = blue
                view.invalidate()
                val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
                view.attachToWindow(windowManager)
            }
        }
        // START_STICKY has the system restart the service after it is killed, which runs
        // onStartCommand again with a null intent.
        return START_STICKY
    }
}
