package com.calrinia.notificationcenter.ios.activities.splash;

import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.appPrefs;
import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.idle;
import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.nextStarted;
import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calrinia.notificationcenter.ios.activities.language.LanguageActivity;
import com.calrinia.notificationcenter.ios.activities.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Where the splash goes on to once its flow (config, update check, consent, splash ad) is done. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle(5000);
        return splash;
    }

    @Test
    public void firstRunOpensTheLanguagePickerInSplashMode() {
        SplashActivity splash = launch();
        Intent next = nextStarted(splash);
        assertEquals(LanguageActivity.class.getName(), target(next));
        assertTrue(next.getBooleanExtra("from_splash", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunOpensTheMainScreen() {
        appPrefs().edit().putString("pref_current_language", "en").apply();
        SplashActivity splash = launch();
        assertEquals(MainActivity.class.getName(), target(nextStarted(splash)));
    }
}
