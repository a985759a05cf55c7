package com.calrinia.notificationcenter.ios.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import app.controlcenter.prefs.PreferenceUtils;

/** Shared steps of the service, bar and panel tests. */
public final class PanelTestSupport {
    public static final String START = "com.control.iso.action.startforeground";

    private PanelTestSupport() {
    }

    /** A fresh preference store for this test's application, and both overlay permissions. */
    public static Application setUp(boolean permitted) {
        PreferenceUtils.instance = null;
        NavigationService.navigationService = null;
        ControlCenterService.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(permitted);
        setCanWrite(app, permitted);
        return app;
    }

    public static void setCanWrite(Context context, boolean allowed) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Marks the app as a notification listener, which the panel needs to open. */
    public static void grantNotificationAccess(Context context) {
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                context.getPackageName() + "/com.calrinia.notificationcenter.ios.receiver.NotificationListener");
    }

    public static ServiceController<ControlCenterService> start(Context context, String action) {
        Intent intent = new Intent(context, ControlCenterService.class).setAction(action);
        ServiceController<ControlCenterService> controller =
                Robolectric.buildService(ControlCenterService.class, intent).create().startCommand(0, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller;
    }

    public static void command(ControlCenterService service, Intent intent) {
        service.onStartCommand(intent, 0, 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static List<View> windows(Context context) {
        ShadowWindowManagerImpl shadow = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return shadow.getViews();
    }

    /** Sends one touch at raw screen coordinates to the view, as the bar's window receives it. */
    public static void touch(View view, long downTime, int action, float x, float y) {
        touch(view, downTime, SystemClock.uptimeMillis(), action, x, y);
    }

    public static void touch(View view, long downTime, long eventTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
