package com.calrinia.notificationcenter.ios.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.calrinia.notificationcenter.ios.receiver.NotificationListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/** Grants and look-ups shared by the onboarding and main-screen tests. */
public final class OnboardFixture {

    private OnboardFixture() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The preferences file behind AppPreferences. */
    public static SharedPreferences appPrefs() {
        return app().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static void grantOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
    }

    public static void grantWriteSettings() {
        AppOpsManager appOps = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app().getPackageName(),
                AppOpsManager.MODE_ALLOWED);
    }

    public static void denyWriteSettings() {
        AppOpsManager appOps = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app().getPackageName(),
                AppOpsManager.MODE_ERRORED);
    }

    /** Makes the app an enabled notification listener, as the system settings page does. */
    public static void grantNotificationAccess() {
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                app().getPackageName() + "/" + NotificationListener.class.getName());
    }

    public static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    /** Everything the main switch needs. */
    public static void grantAll() {
        grantOverlay();
        grantWriteSettings();
        grantNotificationAccess();
        grant("android.permission.READ_PHONE_STATE", "android.permission.POST_NOTIFICATIONS");
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the given screen started, for a result or not. */
    public static Intent nextStarted(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String target(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
