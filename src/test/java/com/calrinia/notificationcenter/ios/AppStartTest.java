package com.calrinia.notificationcenter.ios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.calrinia.notificationcenter.ios.activities.splash.SplashActivity;
import com.calrinia.notificationcenter.ios.receiver.ScreenColorTemperatureReceiver;
import com.calrinia.notificationcenter.ios.service.FilterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import actions.ActionLabels;
import app.controlcenter.prefs.PreferenceUtils;
import remoteconfig.SyncCoordinator;

/** App start: MyApplication.onCreate and what it sets up for the rest of the app. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private MyApplication app;

    /** Statics outlive one test's application: start this test's application afresh. */
    @Before
    public void restart() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        PreferenceUtils.instance = null;
        MyApplication.instance = null;
        app.onCreate();
    }

    @Test
    public void startBuildsTheGraphAndInjectsEveryConsumer() {
        assertSame(app, MyApplication.instance);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertNotNull(splash.preferenceHelper);

        FilterService service = Robolectric.buildService(FilterService.class).get();
        service.onCreate();
        // One cached AppPreferences serves every consumer.
        assertSame(splash.preferenceHelper, service.preferenceHelper);

        ScreenColorTemperatureReceiver receiver = new ScreenColorTemperatureReceiver();
        receiver.onReceive(app, new Intent());
        assertSame(splash.preferenceHelper, receiver.preferenceHelper);
    }

    @Test
    public void remoteSettingsServeTheDefaultsWithTheAppsFetchInterval() {
        shadowOf(Looper.getMainLooper()).idle();
        SyncCoordinator config = SyncCoordinator.getInstance();
        assertEquals(3600L, config.getSettings().getMinimumFetchIntervalInSeconds());
        assertFalse(config.getBoolean("force_update"));
        assertTrue(config.fetchAndActivate().isComplete());
    }

    @Test
    public void builtInTilesAreBuilt() {
        assertEquals(1010, ActionLabels.item1010.actionType);
        assertEquals(1010, ActionLabels.item1010.actionId);
        assertEquals("Flashlight", ActionLabels.item1010.name);
        assertNotNull(ActionLabels.item1010.icon);
        assertEquals(1032, ActionLabels.item1032.actionType);
        assertEquals("Screen recording", ActionLabels.item1032.name);
    }

    @Test
    public void nightModeFollowsThePreference() {
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // The value read is written back, so the key holds it after the first start.
        assertTrue(app.getSharedPreferences("SharedPreferenceUtils", Context.MODE_PRIVATE)
                .contains("night_mode"));

        app.getSharedPreferences("SharedPreferenceUtils", Context.MODE_PRIVATE).edit()
                .putBoolean("night_mode", true).commit();
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
