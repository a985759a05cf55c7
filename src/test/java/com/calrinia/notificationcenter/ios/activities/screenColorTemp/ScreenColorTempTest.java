/*
 * Tests the screen colour filter screen under Robolectric. The tests cover the manual switch, the
 * temperature buttons and slider, and the eye comfort schedule with its two alarms and time
 * pickers. Each also fires those alarms to check that the receiver starts or stops FilterService
 * depending on whether the current time falls in the stored window. open() clears the service
 * queues so that each check sees only the starts and stops that follow its own clicks. The window
 * times are built from one LocalTime.now() per test, so every check is relative to the moment the
 * test began.
 */
package com.calrinia.notificationcenter.ios.activities.screenColorTemp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.customview.seekbar.RangeSeekBar;
import com.calrinia.notificationcenter.ios.service.FilterService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;


public class ScreenColorTempTest extends AppTest {
    /**
     * Same hour:minute form as the stored window strings and the time labels.
     */
    private static final DateTimeFormatter HH_MM = DateTimeFormatter.ofPattern("HH:mm");
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Runs before every test: drawing over other apps and exact alarm scheduling are both
        // allowed.
        ShadowSettings.setCanDrawOverlays(true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        prefs = appPrefs();
    }

    /**
     * Both loops discard whatever starts or stops the activity's own setup caused.
     */
    private ScreenColorTemp open() {
        ScreenColorTemp screen = Robolectric.buildActivity(ScreenColorTemp.class).setup().get();
        while (nextService() != null) ;
        while (shadowOf(app).getNextStoppedService() != null) ;
        return screen;
    }

    /**
     * Checks that a queued start or stop targets FilterService.
     */
    private void assertFilter(Intent intent) {
        assertEquals(FilterService.class.getName(), target(intent));
    }

    /**
     * Makes ActivityManager report FilterService as running. The temperature buttons only act
     * while it is running, as the end of the temperature test shows.
     */
    private void markFilterRunning() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, FilterService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(info));
    }

    /**
     * Drops seconds so that stored strings and alarms compare at minute precision.
     */
    private static String at(LocalTime time) {
        return time.format(HH_MM);
    }

    @Test
    public void manualSwitch_startsThenStopsTheFilter() {
        ScreenColorTemp screen = open();

        screen.getBinding().swOnFffManuallyEnable.performClick();
        assertTrue(prefs.getBoolean("is_enable_manually", false));
        assertFilter(nextService());

        screen.getBinding().swOnFffManuallyEnable.performClick();
        assertFalse(prefs.getBoolean("is_enable_manually", true));
        assertFilter(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void colourButtonsAndSlider_storeTheTemperatureAndRestartTheRunningFilter() {
        // Starts at temperature 50 with the manual filter on.
        prefs.edit().putInt("KEY_COLOR_TEMP", 50).putBoolean("is_enable_manually", true).apply();
        ScreenColorTemp screen = open();
        markFilterRunning();
        RangeSeekBar seekBar = screen.getBinding().colorSeekbar;

        // Each button press moves the temperature by 10: 50 up to 60, then two presses down to 40.
        // Each change is mirrored on the slider and restarts the running filter.
        screen.getBinding().colorIncrease.performClick();
        assertEquals(60, prefs.getInt("KEY_COLOR_TEMP", 0));
        assertEquals(60f, seekBar.getProgress(), 0f);
        assertFilter(nextService());

        screen.getBinding().colorDecrease.performClick();
        screen.getBinding().colorDecrease.performClick();
        assertEquals(40, prefs.getInt("KEY_COLOR_TEMP", 0));
        assertEquals(40f, seekBar.getProgress(), 0f);

        // a drag to the right end of the slider: the warmest value, stored on release
        long t = SystemClock.uptimeMillis();
        // Dragging from the centre to the right edge sets the slider's maximum, which is stored as
        // 200 on release.
        float y = seekBar.getHeight() / 2f;
        touch(seekBar, t, t, MotionEvent.ACTION_DOWN, seekBar.getWidth() / 2f, y);
        touch(seekBar, t, t + 10, MotionEvent.ACTION_MOVE, seekBar.getWidth(), y);
        touch(seekBar, t, t + 20, MotionEvent.ACTION_UP, seekBar.getWidth(), y);
        assertEquals(200, prefs.getInt("KEY_COLOR_TEMP", 0));
        while (nextService() != null) ;

        // with the filter off, the buttons change nothing
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.emptyList());
        // The running services list has just been emptied, so this press leaves 200 in place and
        // starts nothing.
        screen.getBinding().colorDecrease.performClick();
        assertEquals(200, prefs.getInt("KEY_COLOR_TEMP", 0));
        assertNull(nextService());
    }

    @Test
    public void eyeComfort_switchAndTimePickers_storeTheWindowSetBothAlarmsAndApplyItAtOnce() {
        // Window from two hours before now to two hours after, so now lies inside it.
        LocalTime now = LocalTime.now();
        prefs.edit().putString("data_from_eye_comfort", at(now.minusHours(2)))
                .putString("data_to_eye_comfort", at(now.plusHours(2))).apply();
        ScreenColorTemp screen = open();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

        // on: now lies inside the window, so the filter starts; an alarm at each end of the window
        screen.getBinding().swOnFffEyeComfort.performClick();
        assertTrue(prefs.getBoolean("is_enable_eye_comfort", false));
        assertFilter(nextService());
        // Exactly two alarms, one at each end of the window.
        assertAlarmsAt(alarms.getScheduledAlarms(), now.minusHours(2), now.plusHours(2));

        // From moved after now: now is outside, the filter stops, the start alarm follows
        screen.getBinding().btnFrom.performClick();
        // The ad frame is hidden while the time picker is open and shown again after a time is
        // chosen.
        assertEquals(View.GONE, screen.getBinding().frNativeAds.getVisibility());
        // From becomes now+1h. The window now+1h..now+2h leaves now out, so the filter stops. The
        // label and the stored string both update.
        pickTime(now.plusHours(1));
        assertEquals(at(now.plusHours(1)), prefs.getString("data_from_eye_comfort", null));
        assertEquals(at(now.plusHours(1)), screen.getBinding().tvTimeFrom.getText().toString());
        assertFilter(shadowOf(app).getNextStoppedService());
        assertAlarmsAt(alarms.getScheduledAlarms(), now.plusHours(1), now.plusHours(2));
        assertEquals(View.VISIBLE, screen.getBinding().frNativeAds.getVisibility());

        // To moved just before From: the window now runs round the clock through now
        screen.getBinding().btnTo.performClick();
        // To now+30min falls before From now+1h, so the window wraps past midnight and covers now
        // again. With now at 10:00, for example, the window is 11:00 to 10:30, and the filter
        // starts.
        pickTime(now.plusMinutes(30));
        assertEquals(at(now.plusMinutes(30)), prefs.getString("data_to_eye_comfort", null));
        assertEquals(at(now.plusMinutes(30)), screen.getBinding().tvTimeTo.getText().toString());
        assertFilter(nextService());
        assertAlarmsAt(alarms.getScheduledAlarms(), now.plusHours(1), now.plusMinutes(30));

        // off: both alarms cancelled, filter stopped
        screen.getBinding().swOnFffEyeComfort.performClick();
        assertFalse(prefs.getBoolean("is_enable_eye_comfort", true));
        // Turning the switch off cancels both alarms.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFilter(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void alarmReceiver_startsTheFilterInsideTheWindowAndStopsItOutside() {
        LocalTime now = LocalTime.now();
        prefs.edit().putString("data_from_eye_comfort", at(now.minusHours(3)))
                .putString("data_to_eye_comfort", at(now.plusHours(1))).apply();
        ScreenColorTemp screen = open();
        screen.getBinding().swOnFffEyeComfort.performClick();
        while (nextService() != null) ;
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Copied so that changes to the scheduled list while alarms fire cannot shift which alarm
        // each index picks.
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = new ArrayList<>(alarms.getScheduledAlarms());

        // Fires the first scheduled alarm while now lies in the stored window (now-3h..now+1h), so
        // the filter starts.
        alarms.fireAlarm(scheduled.get(0));
        idle();
        assertFilter(nextService());

        // a window that passes midnight and leaves now out
        prefs.edit().putString("data_from_eye_comfort", at(now.plusHours(2)))
                .putString("data_to_eye_comfort", at(now.minusHours(1))).apply();
        // The window is rewritten before the second alarm fires, and the receiver acts on it. With
        // now at 12:00, for example, it runs from 14:00 to 11:00 and leaves 12:00 out, so the
        // filter stops.
        alarms.fireAlarm(scheduled.get(1));
        idle();
        assertFilter(shadowOf(app).getNextStoppedService());
    }

    /**
     * Sets the latest dialog to the given hour and minute and confirms it. Idling lets the work
     * posted by the confirm finish.
     */
    private static void pickTime(LocalTime time) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(time.getHour(), time.getMinute());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Requires exactly two alarms, both in the future. Between them they must match start and end
     * by hour and minute, in either order. The date is not compared.
     */
    private static void assertAlarmsAt(List<ShadowAlarmManager.ScheduledAlarm> scheduled, LocalTime start, LocalTime end) {
        assertEquals(2, scheduled.size());
        boolean sawStart = false;
        boolean sawEnd = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(alarm.getTriggerAtMs());
            // a time already past today is set for tomorrow rather than firing at once
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            sawStart |= hour == start.getHour() && minute == start.getMinute();
            sawEnd |= hour == end.getHour() && minute == end.getMinute();
        }
        assertTrue("start alarm", sawStart);
        assertTrue("end alarm", sawEnd);
    }
}
