/*
 * Runs a settings screen for a screen colour filter. Two mutually exclusive switches, one manual
 * and one scheduled, decide whether FilterService runs, and a seekbar sets the colour temperature.
 * initViews loads the saved flags, times and temperature from AppPreferences, restyles the views,
 * starts or stops the service and arms or cancels two alarms. It then attaches listeners that
 * repeat those steps on each toggle. The fields mirror the stored values so each listener can
 * check the other switch, and both alarms target ScreenColorTemperatureReceiver, told apart by
 * request code.
 */
package com.calrinia.notificationcenter.ios.activities.screenColorTemp

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import ads.AdManager
import base.BaseBindingActivity as BaseActivity
import com.applovin.mediation.nativeAds.IntroNextOrColorMinusClickListener
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.customview.SwitchButton
import com.calrinia.notificationcenter.ios.customview.seekbar.RangeSeekBar
import com.calrinia.notificationcenter.ios.receiver.ScreenColorTemperatureReceiver
import com.calrinia.notificationcenter.ios.service.FilterService
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.f_2
import config.AdState
import binding.ScreenColorTempBinding
import app.gallery.CropOrSettingClickListener
import app.ui.listeners.BackOrIncreaseClickListener
import app.ads.AppPreferences
import app.ui.DismissOrSettingClickListener
import seekbar.RangeChangeListener
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Calendar

class ScreenColorTemp : BaseActivity<ScreenColorTempBinding>() {
    /**
     * Must be assigned before initViews runs, because reading a lateinit property earlier throws
     * UninitializedPropertyAccessException. Every flag, time and temperature on this screen is
     * read and written through it.
     */
    lateinit var preferenceHelper: AppPreferences
    /**
     * Mirrors the stored scheduled-mode flag. The manual switch's off branch stops the service
     * only when this is false.
     */
    var eyeComfortEnabled = false
    /**
     * Mirrors the stored manual flag. The scheduled switch's off branch stops the service only
     * when this is false.
     */
    var manuallyEnabled = false
    var isPaused = false
    /**
     * Last seekbar progress, truncated to Int in onRangeChanged. It is written to preferences only
     * in onStopTracking.
     */
    var colorTemperature = 0
    lateinit var alarmManager: AlarmManager
    /**
     * Set only by the ad load callbacks. While it is false, onScreenResume calls loadNativeAd
     * again.
     */
    var nativeAdLoaded = false
    /**
     * Expected as two-digit "HH:mm" text, since initViews parses it with that pattern. A value
     * such as "9:30" makes LocalTime.parse throw.
     */
    var startTime = ""
    var endTime = ""

    companion object {
        /**
         * Both bounds are exclusive. When start precedes end, the window lies within one day;
         * otherwise it wraps past midnight. Example: start 79200 (22:00) and end 21600 (06:00)
         * take the wrap branch, so 23:00 passes through isAfter(start), 05:00 passes through
         * isBefore(end), and 12:00 fails both. Equal bounds also take the wrap branch and match
         * every instant except that one. Values outside 0..86399 make ofSecondOfDay throw.
         */
        fun isNowInRange(startSeconds: Long, endSeconds: Long): Boolean {
            val now = LocalTime.now()
            val start = LocalTime.ofSecondOfDay(startSeconds)
            val end = LocalTime.ofSecondOfDay(endSeconds)

            return if (start.isBefore(end)) {
                now.isAfter(start) && now.isBefore(end)
            } else {
                now.isAfter(start) || now.isBefore(end)
            }
        }
        /** Same check, given the seconds of day as Int (LocalTime.toSecondOfDay). */
        fun isNowInRange(startSeconds: Int, endSeconds: Int): Boolean =
            isNowInRange(startSeconds.toLong(), endSeconds.toLong())

        /**
         * Walks the running services the ActivityManager reports and matches FilterService by
         * fully qualified class name. Integer.MAX_VALUE puts no cap on the list length. Because it
         * is a Context extension in the companion, the activity can call it on itself, as the
         * seekbar listener does.
         */
        fun Context.isFilterServiceRunning(): Boolean {
            val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
                if (FilterService::class.java.name == service.service.className) {
                    return true
                }
            }
            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Builds the binding by hand. The layout is inflated without a parent, each id is looked up
     * beneath it, and the first missing id aborts with its resource name.
     */
    override fun inflateViewBinding(inflater: LayoutInflater): ScreenColorTempBinding {
        val view = inflater.inflate(R.layout.activity_screen_color_temp, null, false)

        // Fails on the first required child that the layout does not contain
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val btnBack = requireChild<ImageView>(R.id.btn_back)
        requireChild<LinearLayout>(R.id.btn_eye_comfort)
        val btnFrom = requireChild<RelativeLayout>(R.id.btn_from)
        requireChild<LinearLayout>(R.id.btn_manually_enable)
        val btnTo = requireChild<RelativeLayout>(R.id.btn_to)
        val colorDecrease = requireChild<AppCompatImageView>(R.id.color_decrease)
        val colorIncrease = requireChild<AppCompatImageView>(R.id.color_increase)
        val colorSeekbar = requireChild<RangeSeekBar>(R.id.color_seekbar)
        val frNativeAds = requireChild<FrameLayout>(R.id.fr_native_ads)
        val imgNextFrom = requireChild<ImageView>(R.id.img_next_from)
        val imgNextTo = requireChild<ImageView>(R.id.img_next_to)
        requireChild<ConstraintLayout>(R.id.layout_color_temperature)
        val llColorTemperature = requireChild<LinearLayout>(R.id.ll_color_temperature)
        val llManually = requireChild<ConstraintLayout>(R.id.ll_manually)
        requireChild<ConstraintLayout>(R.id.ll_toolbar)
        requireChild<RelativeLayout>(R.id.rl_native)
        val swOnFffEyeComfort = requireChild<SwitchButton>(R.id.sw_on_fff_eye_comfort)
        val swOnFffManuallyEnable = requireChild<SwitchButton>(R.id.sw_on_fff_manually_enable)
        requireChild<RelativeLayout>(R.id.toolbar)
        val tvColorTemp = requireChild<TextView>(R.id.tv_color_temp)
        val tvDes = requireChild<TextView>(R.id.tv_des)
        val tvFrom = requireChild<TextView>(R.id.tv_from)
        val tvLessWarm = requireChild<TextView>(R.id.tv_less_warm)
        val tvManually = requireChild<TextView>(R.id.tv_manually)
        val tvMoreWarm = requireChild<TextView>(R.id.tv_more_warm)
        val tvTimeFrom = requireChild<TextView>(R.id.tv_time_from)
        val tvTimeTo = requireChild<TextView>(R.id.tv_time_to)
        val tvTo = requireChild<TextView>(R.id.tv_to)
        val view1 = requireChild<View>(R.id.view_1)
        val view2 = requireChild<View>(R.id.view_2)
        val viewDisable = requireChild<View>(R.id.view_disable)

        // The arguments are positional, so their order must match the ScreenColorTempBinding
        // constructor. The cast requires the layout root to be a ConstraintLayout, or it throws
        // ClassCastException.
        return ScreenColorTempBinding(
            view as ConstraintLayout, btnBack, btnFrom, btnTo, colorDecrease, colorIncrease,
            colorSeekbar, frNativeAds, imgNextFrom, imgNextTo, llColorTemperature, llManually,
            swOnFffEyeComfort, swOnFffManuallyEnable, tvColorTemp, tvDes, tvFrom,
            tvLessWarm, tvManually, tvMoreWarm, tvTimeFrom, tvTimeTo, tvTo,
            view1, view2, viewDisable
        )
    }

    /**
     * Steps run in a fixed order. State is loaded, the seekbar and labels are filled, then the
     * scheduled block and the manual block each settle the service. The manual block runs second
     * and rereads its stored flag. Listeners are attached only after these restoring calls, so the
     * setChecked calls here run before any listener from this method exists.
     */
    override fun initViews() {
        alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // Runs before any preference is read and only touches the ad frame.
        loadNativeAd()

        manuallyEnabled = preferenceHelper.preferences.getBoolean("is_enable_manually", false)
        eyeComfortEnabled =
            preferenceHelper.preferences.getBoolean("is_enable_eye_comfort", false)
        startTime = preferenceHelper.getEyeComfortStart()
        endTime = preferenceHelper.getEyeComfortEnd()
        colorTemperature = preferenceHelper.getIntPref(30, "KEY_COLOR_TEMP")

        // Progress is set before the range listener is attached further down, so this restore does
        // not reach onRangeChanged through that listener.
        binding.colorSeekbar.setProgress(colorTemperature.toFloat())
        setTimeLabels(startTime, endTime)
        applyToggleStyles(manuallyEnabled, eyeComfortEnabled)
        // First decision, based on the manual flag alone. The scheduled block below may reverse
        // it.
        if (manuallyEnabled) {
            startFilterService()
        } else {
            stopFilterService()
        }

        // Rereads the stored flag instead of using eyeComfortEnabled; both hold the same value
        // here. Turning scheduled mode on forces manual mode off in the field, the preference and
        // the switch.
        if (preferenceHelper.preferences.getBoolean("is_enable_eye_comfort", false)) {
            binding.swOnFffEyeComfort.setChecked(true)
            binding.btnFrom.setEnabled(true)
            binding.btnTo.setEnabled(true)
            val color: Int = ContextCompat.getColor(this, R.color.color_enable)
            binding.imgNextFrom.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            binding.imgNextTo.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            binding.viewDisable.visibility = View.GONE
            binding.tvTo.setTextColor(Color.parseColor("#1D1D1B"))
            binding.tvFrom.setTextColor(Color.parseColor("#1D1D1B"))
            binding.tvTimeFrom.setTextColor(Color.parseColor("#B2B2B2"))
            binding.tvTimeTo.setTextColor(Color.parseColor("#B2B2B2"))
            // Clears the switch's flag directly, without going through setChecked
            binding.swOnFffManuallyEnable.checked = false
            preferenceHelper.setManuallyEnabled(false)
            manuallyEnabled = false
            // Example: startTime "22:00" and endTime "06:00" give 79200 and 21600 seconds, a range
            // that wraps midnight. At 23:00 the service is started; at 12:00 it is stopped.
            val formatter = DateTimeFormatter.ofPattern("HH:mm")
            val start = LocalTime.parse(startTime, formatter)
            val end = LocalTime.parse(endTime, formatter)

            val isInRange = isNowInRange(
                start.toSecondOfDay().toLong(),
                end.toSecondOfDay().toLong()
            )

            if (isInRange) {
                Log.d("ntt", "initView: startService")
                startFilterService()
            } else {
                Log.d("ntt", "initView: stopService")
                stopFilterService()
            }
        } else {
            // With scheduled mode off, the time rows are disabled and greyed, and viewDisable is
            // shown over them.
            binding.swOnFffEyeComfort.setChecked(false)
            binding.btnFrom.setEnabled(false)
            binding.btnTo.setEnabled(false)
            val color: Int = ContextCompat.getColor(this, R.color.color_disable)
            binding.imgNextFrom.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            binding.imgNextTo.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            binding.viewDisable.visibility = View.VISIBLE
            binding.tvTo.setTextColor(Color.parseColor("#A5A5A8"))
            binding.tvFrom.setTextColor(Color.parseColor("#A5A5A8"))
            binding.tvTimeFrom.setTextColor(Color.parseColor("#DBDBDE"))
            binding.tvTimeTo.setTextColor(Color.parseColor("#DBDBDE"))
        }

        // Arms both alarms when scheduled mode is on and cancels them otherwise, so alarms left
        // from an earlier session match the stored flag.
        scheduleStartAlarm(eyeComfortEnabled)
        scheduleEndAlarm(eyeComfortEnabled)
        // Rereads the stored manual flag, so it reflects whatever setManuallyEnabled wrote above.
        // With manual mode on, scheduled mode is cleared and the service starts. With it off, the
        // service is stopped only when scheduled mode is inactive, which leaves the time-window
        // decision above in force.
        if (preferenceHelper.preferences.getBoolean("is_enable_manually", false)) {
            binding.llManually.setBackgroundResource(R.drawable.bg_layout_enable_eye_comfort)
            binding.swOnFffManuallyEnable.setChecked(true)
            binding.tvManually.setTextColor(Color.parseColor("#1D1D1B"))
            binding.swOnFffEyeComfort.setChecked(false)
            preferenceHelper.setEyeComfortEnabled(false)
            eyeComfortEnabled = false
            startFilterService()
        } else {
            binding.llManually.setBackgroundResource(R.drawable.bg_layout_disable_manually)
            binding.swOnFffManuallyEnable.setChecked(false)
            binding.tvManually.setTextColor(Color.parseColor("#A5A5A8"))
            if (!eyeComfortEnabled) {
                stopFilterService()
            }
        }
        binding.btnBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Turning on repeats the restore steps and lets the current time decide the service.
        // Turning off stops the service unless manual mode is on. Either way, applyToggleStyles
        // restyles the temperature controls, the flag is stored, and both alarms are re-armed or
        // cancelled.
        binding.swOnFffEyeComfort.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.btnFrom.setEnabled(true)
                binding.btnTo.setEnabled(true)
                val color: Int = ContextCompat.getColor(this, R.color.color_enable)
                binding.imgNextFrom.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                binding.imgNextTo.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                binding.viewDisable.visibility = View.GONE
                binding.tvTo.setTextColor(Color.parseColor("#1D1D1B"))
                binding.tvFrom.setTextColor(Color.parseColor("#1D1D1B"))
                binding.tvTimeFrom.setTextColor(Color.parseColor("#B2B2B2"))
                binding.tvTimeTo.setTextColor(Color.parseColor("#B2B2B2"))

                binding.swOnFffManuallyEnable.setChecked(false)
                preferenceHelper.setManuallyEnabled(false)
                manuallyEnabled = false
                // Uses the startTime and endTime fields loaded in initViews, which nothing in this
                // file updates afterwards. The alarms, by contrast, read fresh values from
                // preferences.
                val formatter = DateTimeFormatter.ofPattern("HH:mm")
                val start = LocalTime.parse(startTime, formatter)
                val end = LocalTime.parse(endTime, formatter)

                val isInRange = isNowInRange(
                    start.toSecondOfDay().toLong(),
                    end.toSecondOfDay().toLong()
                )

                if (isInRange) {
                    Log.d("ntt", "initView: startService")
                    startFilterService()
                } else {
                    Log.d("ntt", "initView: stopService")
                    stopFilterService()
                }
            } else {
                binding.btnFrom.setEnabled(false)
                binding.btnTo.setEnabled(false)
                val color: Int = ContextCompat.getColor(this, R.color.color_disable)
                binding.imgNextFrom.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                binding.imgNextTo.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                binding.viewDisable.visibility = View.VISIBLE
                binding.tvTo.setTextColor(Color.parseColor("#A5A5A8"))
                binding.tvFrom.setTextColor(Color.parseColor("#A5A5A8"))
                binding.tvTimeFrom.setTextColor(Color.parseColor("#DBDBDE"))
                binding.tvTimeTo.setTextColor(Color.parseColor("#DBDBDE"))


                // Turning scheduled mode off leaves a manually started service running.
                if (!manuallyEnabled) {
                    stopFilterService()
                }
            }
            applyToggleStyles(manuallyEnabled, isChecked)
            preferenceHelper.setEyeComfortEnabled(isChecked)
            eyeComfortEnabled = isChecked
            scheduleStartAlarm(isChecked)
            scheduleEndAlarm(isChecked)
        }

        // Turning manual mode on clears scheduled mode and cancels both alarms, because
        // scheduleStartAlarm(false) and scheduleEndAlarm(false) only cancel. Turning it off stops
        // the service unless the eyeComfortEnabled field says scheduled mode is on.
        binding.swOnFffManuallyEnable.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.llManually.setBackgroundResource(R.drawable.bg_layout_enable_eye_comfort)
                binding.tvManually.setTextColor(Color.parseColor("#1D1D1B"))
                binding.swOnFffEyeComfort.setChecked(false)
                preferenceHelper.setEyeComfortEnabled(false)
                eyeComfortEnabled = false
                scheduleStartAlarm(false)
                scheduleEndAlarm(false)
                startFilterService()
            } else {
                binding.llManually.setBackgroundResource(R.drawable.bg_layout_disable_manually)
                binding.tvManually.setTextColor(Color.parseColor("#A5A5A8"))
                if (!eyeComfortEnabled) {
                    stopFilterService()
                }
            }
            // Arguments go manual first, then scheduled, matching applyToggleStyles' parameter
            // order.
            applyToggleStyles(isChecked, eyeComfortEnabled)
            preferenceHelper.setManuallyEnabled(isChecked)
            manuallyEnabled = isChecked
        }


        // onRangeChanged only caches progress. On release, the value is saved and the service
        // restarted only while FilterService is running, so moves made while it is stopped stay in
        // the field but are not stored.
        binding.colorSeekbar.setOnRangeChangedListener(object : RangeChangeListener {
            override fun onStopTracking() {
                if (isFilterServiceRunning()) {
                    preferenceHelper.setColorTemp(colorTemperature)
                    // startService on a running service delivers a new start command rather than
                    // creating a second instance.
                    startFilterService()
                }
            }

            override fun onRangeChanged(progress: Float) {
                colorTemperature = progress.toInt()
            }

            override fun onStartTracking() {
            }
        })
        binding.btnFrom.setOnClickListener(DismissOrSettingClickListener(this, 3))
        binding.btnTo.setOnClickListener(CropOrSettingClickListener(this, 4))
        binding.colorDecrease.setOnClickListener(IntroNextOrColorMinusClickListener(this, 4))
        binding.colorIncrease.setOnClickListener(BackOrIncreaseClickListener(this, 2))
    }

    override fun initData() {
    }

    /**
     * If either flag is true, the temperature controls are coloured and enabled; if both are
     * false, they are greyed and the seekbar is disabled. Example: (false, true) right after the
     * schedule is turned on takes the enabled branch even when the current time is outside the
     * window and the service is stopped.
     */
    fun applyToggleStyles(isManuallyEnabled: Boolean, isEyeComfortEnabled: Boolean) {

        if (isEyeComfortEnabled || isManuallyEnabled) {
            binding.tvDes.setTextColor(Color.parseColor("#85858B"))
            val dimColor = Color.parseColor("#993C3C43")
            binding.tvColorTemp.setTextColor(dimColor)
            binding.llColorTemperature.setBackgroundResource(R.drawable.bg_layout_enable_eye_comfort)
            binding.tvLessWarm.setTextColor(Color.parseColor("#000000"))
            binding.tvMoreWarm.setTextColor(Color.parseColor("#000000"))
            val color: Int = ContextCompat.getColor(this, R.color.color_enable)
            binding.colorDecrease.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            binding.colorIncrease.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            binding.colorSeekbar.setEnabled(true)
        } else {

            binding.tvDes.setTextColor(Color.parseColor("#85858B"))
            val disabledColor = Color.parseColor("#DCDCE1")
            binding.tvColorTemp.setTextColor(disabledColor)
            binding.llColorTemperature.setBackgroundResource(R.drawable.bg_layout_disable_manually)
            binding.tvLessWarm.setTextColor(Color.parseColor("#9B9B9E"))
            binding.tvMoreWarm.setTextColor(Color.parseColor("#9B9B9E"))
            val color: Int = ContextCompat.getColor(this, R.color.color_disable)
            binding.colorDecrease.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            binding.colorIncrease.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            binding.colorSeekbar.setEnabled(false)
        }
    }

    /**
     * Nullable values go straight to setText, and a null displays as empty text.
     */
    fun setTimeLabels(start: String?, end: String?) {
        binding.tvTimeFrom.setText(start)
        binding.tvTimeTo.setText(end)
    }

    /**
     * Reads the start time from preferences, not from the startTime field. Example: stored "22:00"
     * at 23:10 gives today's 22:00:00, which has passed, so the alarm is set for tomorrow at
     * 22:00. Text without exactly one colon is rejected, while non-numeric parts make toInt throw
     * NumberFormatException.
     */
    fun scheduleStartAlarm(enabled: Boolean) {
        if (enabled) {
            val triggerTime = preferenceHelper.getEyeComfortStart()

            val parts = triggerTime.split(":")

            if (parts.size == 2) {
                val hour = parts[0].toInt()
                val minute = parts[1].toInt()

                // Only hour, minute and second are replaced, so milliseconds carry over from now. A
                // time that has already passed today is set for tomorrow.
                val calendar = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, hour)
                    set(Calendar.MINUTE, minute)
                    set(Calendar.SECOND, 0)
                    if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, 1)
                }

                val intent = Intent(this, ScreenColorTemperatureReceiver::class.java)
                // Request code 123 identifies the start alarm, and the cancel branch builds the
                // same intent and code so that cancel matches it. FLAG_UPDATE_CURRENT updates an
                // existing PendingIntent instead of creating a second one.
                val pendingIntent = PendingIntent.getBroadcast(
                    this,
                    123,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                // The same PendingIntent serves as both the alarm action and the show intent.
                // setAlarmClock sets a single exact alarm, not a repeating one.
                alarmManager.setAlarmClock(
                    AlarmManager.AlarmClockInfo(
                        calendar.timeInMillis,
                        pendingIntent
                    ), pendingIntent
                )
            } else {
                println("Chuỗi không hợp lệ.")
            }

        } else {
            val intent = Intent(this, ScreenColorTemperatureReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(
                this,
                123,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            alarmManager.cancel(pendingIntent)
        }
    }

    /**
     * Mirrors scheduleStartAlarm for the end time, using request code 456 and a "type" extra of
     * "to".
     */
    fun scheduleEndAlarm(enabled: Boolean) {
        if (enabled) {
            val endTime = preferenceHelper.getEyeComfortEnd()

            val parts = endTime.split(":")

            if (parts.size == 2) {
                val hour = parts[0].toInt()
                val minute = parts[1].toInt()

                val calendar = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, hour)
                    set(Calendar.MINUTE, minute)
                    set(Calendar.SECOND, 0)
                    if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, 1)
                }

                val intent = Intent(this, ScreenColorTemperatureReceiver::class.java)
                intent.putExtra("type", "to")
                val pendingIntent = PendingIntent.getBroadcast(
                    this,
                    456,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                alarmManager.setAlarmClock(
                    AlarmManager.AlarmClockInfo(calendar.timeInMillis, pendingIntent),
                    pendingIntent
                )
            } else {
                println("Chuỗi không hợp lệ.")
            }

        } else {
            // This intent carries no extra, but PendingIntent matching ignores extras, so request
            // code 456 and the receiver class alone select the end alarm.
            val intent = Intent(this, ScreenColorTemperatureReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(
                this,
                456,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            alarmManager.cancel(pendingIntent)
        }
    }

    /**
     * Clears the frame first so only the latest ad view is shown. The inflated layout's root must
     * be a NativeAdView, or the cast throws.
     */
    private fun showNativeAd(nativeAd: NativeAd) {
        val adView = LayoutInflater.from(this).inflate(
            R.layout.ads_native_permission, null
        ) as NativeAdView
        binding.frNativeAds.removeAllViews()
        binding.frNativeAds.addView(adView)
        AdManager.getInstance().populateNativeAdView(nativeAd, adView)
    }

    /**
     * Both the f_2 check and AdState.nativeEnabled must pass. A preloaded AdState.nativeAd is
     * shown without setting nativeAdLoaded, so each resume runs this again and shows it anew. When
     * ads are off, the frame is emptied and hidden.
     */
    fun loadNativeAd() {
        if (f_2.f(this).c() && AdState.nativeEnabled) {
            val preloadedAd = AdState.nativeAd
            if (preloadedAd != null) {
                showNativeAd(preloadedAd)
            } else {
                AdManager.getInstance().loadNativeAd(
                    this, object : AdManager() {
                        override fun onNativeAdLoaded(nativeAd: NativeAd) {
                            nativeAdLoaded = true
                            showNativeAd(nativeAd)
                        }

                        // Empties the frame but leaves it visible.
                        override fun onAdFailedToLoad() {
                            nativeAdLoaded = false
                            binding.frNativeAds.removeAllViews()
                        }

                        override fun onAdImpression() {
                        }
                    }, getString(R.string.native_all)
                )
            }
        } else {
            nativeAdLoaded = false
            binding.frNativeAds.removeAllViews()
            binding.frNativeAds.visibility = View.GONE
        }
    }

    /**
     * Makes the frame visible before loading. If ads are off, loadNativeAd hides it again in the
     * same call, since nativeAdLoaded is then false.
     */
    override fun onScreenResume() {
        binding.frNativeAds.visibility = View.VISIBLE
    if (!nativeAdLoaded) {
        loadNativeAd()
    }
    }

    override fun onScreenPause() {
        binding.frNativeAds.visibility = View.GONE
    }

    fun startFilterService() {
        val serviceIntent = Intent(this, FilterService::class.java)
        startService(serviceIntent)
    }

    /**
     * stopService on a service that is not running does nothing, so callers stop it without
     * checking first.
     */
    fun stopFilterService() {
        val serviceIntent = Intent(this, FilterService::class.java)
        stopService(serviceIntent)
    }
}
