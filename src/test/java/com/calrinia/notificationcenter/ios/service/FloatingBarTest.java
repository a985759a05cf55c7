/*
 * Tests the floating bar's gestures and the actions they trigger. Tap, double-tap and long-press
 * each run an action code read from preferences, and a drag opens the panel under the finger.
 * Codes that need a system action go through NavigationService and open its consent screen while
 * it is off. Touches are sent with explicit down and event times, and the looper is idled so that
 * gesture timeouts expire.
 */
package com.calrinia.notificationcenter.ios.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.activities.AccessibilityServiceActivity;
import com.calrinia.notificationcenter.ios.activities.screenRecord.ScreenRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import app.controlcenter.prefs.AppConfig;
import app.controlcenter.ui.ControlCenterView;
import app.ui.overlay.InsetsWatcherView;

public class FloatingBarTest extends AppTest {

    @Before
    public void permitted() {
        permit(true);
    }

    @Test
    public void tapDoubleTapAndLongPressRunTheirStoredActions() {
        // The assertions below pair these keys with the gestures: "action_down" runs on a single
        // tap, "action_left" on a double-tap and "action_long_click" on a long press.
        prefs().putInt(1030, "action_down");
        prefs().putInt(1018, "action_left");
        prefs().putInt(1026, "action_long_click");
        View bar = startService(START).get().floatingView;
        // Clears any activity started while the service was starting, so that nextStarted returns
        // what the gestures start.
        shadowOf(app).clearNextStartedActivities();

        long down = SystemClock.uptimeMillis();
        touch(bar, down, down, MotionEvent.ACTION_DOWN, 10, 10);
        touch(bar, down, down + 10, MotionEvent.ACTION_UP, 10, 10);
        // The bar waits past the double-tap window before it treats a lone tap as a tap, so 400 ms
        // must pass first.
        idle(400);
        assertTrue(nextStarted().hasCategory(android.content.Intent.CATEGORY_HOME));

        down = SystemClock.uptimeMillis();
        touch(bar, down, down, MotionEvent.ACTION_DOWN, 10, 10);
        touch(bar, down, down + 10, MotionEvent.ACTION_UP, 10, 10);
        // The second tap comes 60 ms after the first, inside the double-tap window.
        touch(bar, down + 60, down + 60, MotionEvent.ACTION_DOWN, 10, 10);
        touch(bar, down + 60, down + 70, MotionEvent.ACTION_UP, 10, 10);
        idle(400);
        // Notifications run through the accessibility service, whose consent screen opens while it is off.
        assertEquals(AccessibilityServiceActivity.class.getName(), target(nextStarted()));

        down = SystemClock.uptimeMillis();
        touch(bar, down, down, MotionEvent.ACTION_DOWN, 10, 10);
        // The finger is held for 1000 ms, so the long press fires before the release. The release
        // then starts nothing.
        idle(1000);
        // The panel needs notification access: its settings page opens instead.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", nextStarted().getAction());
        touch(bar, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10);
        assertNull(nextStarted());
    }

    @Test
    public void dragFromTheBarOpensThePanelUnderTheFinger() {
        prefs().putInt(0, "bar_position");
        // Bar position 0 is the bottom edge. With notification access granted, the drag opens the
        // panel instead of a settings page.
        grantNotificationAccess();
        ControlCenterService service = startService(START).get();
        ControlCenterView panel = service.controlCenterView;
        View bar = service.floatingView;
        int height = panel.screenHeight;

        long down = SystemClock.uptimeMillis();
        // The finger goes down 2 px above the bottom, and a move of 58 px upward is enough to
        // reveal the panel and fade the bar.
        touch(bar, down, down, MotionEvent.ACTION_DOWN, 100, height - 2);
        touch(bar, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100, height - 60);
        idle(20);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(0f, bar.getAlpha(), 0f);
        touch(bar, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100, height / 2f);
        // The panel's root follows the finger: translationY = y - height + rootHeight. For
        // example, with a height of 1920 and a root 1000 px tall, a finger at 960 gives 40.
        assertEquals(height / 2f - height + panel.rootView.getHeight(), panel.rootView.getTranslationY(), 1f);
        touch(bar, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, height / 2f);
        // After the release, 500 ms lets the opening settle. The service then becomes the panel's
        // back-button listener.
        idle(500);

        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(panel.showed);
        assertEquals(service, panel.backButtonListener);
    }

    @Test
    public void barHidesInFullScreenOnlyWhenAsked() {
        ControlCenterService service = startService(START).get();
        InsetsWatcherView watcher = (InsetsWatcherView) windows().stream()
                .filter(view -> view instanceof InsetsWatcherView).findFirst().get();
        // By default the full-screen flag leaves the bar visible.
        watcher.onSystemUiVisibilityChange(View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(View.VISIBLE, service.floatingView.getVisibility());

        prefs().putBoolean("hide_in_full_screen", true);
        // The new preference takes effect only after START is sent again.
        command(service, START);
        watcher.onSystemUiVisibilityChange(View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(View.GONE, service.floatingView.getVisibility());
        // updateVisibility(false) brings the bar back.
        service.floatingWindowManager.updateVisibility(false);
        assertEquals(View.VISIBLE, service.floatingView.getVisibility());
    }

    @Test
    public void systemActionsRunThroughTheAccessibilityServiceOnlyWhileItIsOn() {
        ControlCenterService service = startService(START).get();
        shadowOf(app).clearNextStartedActivities();
        // Code 1002 opens the accessibility consent screen while NavigationService is not enabled.
        service.performAction(1002);
        assertEquals(AccessibilityServiceActivity.class.getName(), target(nextStarted()));

        // Enabling the service in secure settings and connecting it routes the codes to
        // NavigationService.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + NavigationService.class.getName());
        NavigationService navigation = Robolectric.setupService(NavigationService.class);
        navigation.onServiceConnected();
        // Eight codes give seven recorded global actions and no started activity, so one code in
        // this loop performs no global action.
        for (int code : new int[]{1002, 1018, 1031, 1023, 1019, 1022, 1021, 1029}) {
            service.performAction(code);
        }
        assertNull(nextStarted());
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN,
                AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS, AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS,
                AccessibilityService.GLOBAL_ACTION_POWER_DIALOG, AccessibilityService.GLOBAL_ACTION_RECENTS,
                AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT),
                shadowOf(navigation).getGlobalActionsPerformed());
    }

    @Test
    public void screenRecordGestureStartsOrStopsARecordingAsTheRecordTileDoes() {
        ControlCenterService service = startService(START).get();
        shadowOf(app).clearNextStartedActivities();
        // While no recording is running, code 1032 opens the recorder, just as the screen-record
        // tile does.
        service.performAction(1032);
        assertEquals(ScreenRecordActivity.class.getName(), target(nextStarted()));

        // Once the recording state is RECORDING, the same code sends stop command 1 to
        // ScreenRecorderService. The test clears started services first so it can read that
        // command.
        service.recordingState = AppConfig.RecordingState.RECORDING;
        shadowOf(app).clearStartedServices();
        service.performAction(1032);
        Intent stop = nextService();
        assertEquals(ScreenRecorderService.class.getName(), target(stop));
        assertEquals(1, stop.getIntExtra("com.control.iso.screen.record.COMMAND", 0));
    }
}
