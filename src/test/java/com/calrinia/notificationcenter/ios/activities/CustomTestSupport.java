package com.calrinia.notificationcenter.ios.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.function.BooleanSupplier;

import app.controlcenter.prefs.PreferenceUtils;

/** Shared set-up of the customization and background screen tests. */
public final class CustomTestSupport {
    private CustomTestSupport() {
    }

    /** A fresh preference store, and the overlay and write-settings permissions as given. */
    public static Application setUp(boolean permitted) {
        PreferenceUtils.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(permitted);
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                permitted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
        return app;
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
