package com.calrinia.notificationcenter.ios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;

import com.calrinia.notificationcenter.ios.activities.splash.SplashActivity;
import com.calrinia.notificationcenter.ios.receiver.ScreenColorTemperatureReceiver;
import com.calrinia.notificationcenter.ios.service.FilterService;

import org.junit.Test;
import org.robolectric.Robolectric;

/** App start: MyApplication.onCreate and what it sets up for the rest of the app. */
public class AppStartTest extends AppTest {

    @Test
    public void startBuildsTheGraphInjectsEveryConsumerAndAppliesItsSettings() {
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

        idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // The value read is written back, so the key holds it after the first start.
        assertTrue(prefs().preferences.contains("night_mode"));

        prefs().putBoolean("night_mode", true);
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
