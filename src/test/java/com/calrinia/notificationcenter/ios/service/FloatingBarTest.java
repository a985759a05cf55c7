package com.calrinia.notificationcenter.ios.service;

import static com.calrinia.notificationcenter.ios.service.PanelTestSupport.START;
import static com.calrinia.notificationcenter.ios.service.PanelTestSupport.start;
import static com.calrinia.notificationcenter.ios.service.PanelTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.calrinia.notificationcenter.ios.activities.AccessibilityServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import android.accessibilityservice.AccessibilityService;
import app.controlcenter.prefs.PreferenceUtils;
import app.controlcenter.ui.ControlCenterView2;

@RunWith(RobolectricTestRunner.class)
public class FloatingBarTest {
    private Application app;

    @Before
    public void setUp() {
        app = PanelTestSupport.setUp(true);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void tapDoubleTapAndLongPressRunTheirStoredActions() {
        PreferenceUtils prefs = PreferenceUtils.getInstance(app);
        prefs.putInt(1030, "action_down");
        prefs.putInt(1018, "action_left");
        prefs.putInt(1026, "action_long_click");
        ControlCenterService service = start(app, START).get();
        View bar = service.floatingView;
        shadowOf(app).clearNextStartedActivities();

        long down = SystemClock.uptimeMillis();
        touch(bar, down, MotionEvent.ACTION_DOWN, 10, 10);
        touch(bar, down, MotionEvent.ACTION_UP, 10, 10);
        idle(400);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        down = SystemClock.uptimeMillis();
        touch(bar, down, down, MotionEvent.ACTION_DOWN, 10, 10);
        touch(bar, down, down + 10, MotionEvent.ACTION_UP, 10, 10);
        touch(bar, down + 60, down + 60, MotionEvent.ACTION_DOWN, 10, 10);
        touch(bar, down + 60, down + 70, MotionEvent.ACTION_UP, 10, 10);
        idle(400);
        assertEquals(AccessibilityServiceActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        down = SystemClock.uptimeMillis();
        touch(bar, down, MotionEvent.ACTION_DOWN, 10, 10);
        idle(1000);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(app).getNextStartedActivity().getAction());
        touch(bar, down, MotionEvent.ACTION_UP, 10, 10);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void dragFromTheBarOpensThePanelUnderTheFinger() {
        PreferenceUtils.getInstance(app).putInt(0, "bar_position");
        PanelTestSupport.grantNotificationAccess(app);
        ControlCenterService service = start(app, START).get();
        ControlCenterView2 panel = service.controlCenterView;
        View bar = service.floatingView;
        int height = panel.screenHeight;

        long down = SystemClock.uptimeMillis();
        touch(bar, down, MotionEvent.ACTION_DOWN, 100, height - 2);
        touch(bar, down, MotionEvent.ACTION_MOVE, 100, height - 60);
        idle(20);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(0f, bar.getAlpha(), 0f);
        touch(bar, down, MotionEvent.ACTION_MOVE, 100, height / 2f);
        assertEquals(height / 2f - height + panel.rootView.getHeight(), panel.rootView.getTranslationY(), 1f);
        touch(bar, down, MotionEvent.ACTION_UP, 100, height / 2f);
        idle(500);

        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(panel.showed);
        assertEquals(service, panel.backButtonListener);
    }

    @Test
    public void barHidesInFullScreenOnlyWhenAsked() {
        ControlCenterService service = start(app, START).get();
        service.floatingWindowManager.updateVisibility(true);
        assertEquals(View.VISIBLE, service.floatingView.getVisibility());

        PreferenceUtils.getInstance(app).putBoolean("hide_in_full_screen", true);
        PanelTestSupport.command(service, new Intent(app, ControlCenterService.class).setAction(START));
        service.floatingWindowManager.updateVisibility(true);
        assertEquals(View.GONE, service.floatingView.getVisibility());
        service.floatingWindowManager.updateVisibility(false);
        assertEquals(View.VISIBLE, service.floatingView.getVisibility());
    }

    @Test
    public void systemActionsRunThroughTheAccessibilityServiceOnlyWhileItIsOn() {
        ControlCenterService service = start(app, START).get();
        shadowOf(app).clearNextStartedActivities();

        service.performAction(1002);
        assertEquals(AccessibilityServiceActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + NavigationService.class.getName());
        NavigationService navigation = Robolectric.setupService(NavigationService.class);
        navigation.onServiceConnected();
        for (int code : new int[]{1002, 1018, 1031, 1023, 1019, 1022, 1021, 1029}) {
            service.performAction(code);
        }

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN,
                AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS, AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS,
                AccessibilityService.GLOBAL_ACTION_POWER_DIALOG, AccessibilityService.GLOBAL_ACTION_RECENTS,
                AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT),
                shadowOf(navigation).getGlobalActionsPerformed());
    }
}
