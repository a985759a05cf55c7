/*
 * Tests SplashActivity's routing after launch. It opens the language picker on first run and the
 * main screen once a language is saved. It finishes at once when not the task root, and it waits
 * while offline until a network callback fires. It also waits until the remote-config fetch
 * completes. Each test starts it with a launcher intent, idles 5000, then reads the next started
 * activity through AppTest helpers.
 */
package com.calrinia.notificationcenter.ios.activities.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.language.LanguageActivity;
import com.calrinia.notificationcenter.ios.activities.main.MainActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;

import java.lang.reflect.Field;

import app.controlcenter.prefs.NetworkStateCallback;
import remoteconfig.SyncCoordinator;

/** The splash: its flow (config, update check, consent, splash ad) and where it goes on to. */
public class SplashActivityTest extends AppTest {

    /**
     * Built but not yet created, so a caller can change the shadow before setup(), as the
     * task-root test does.
     */
    private ActivityController<SplashActivity> splash() {
        return Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private SplashActivity launch() {
        SplashActivity splash = splash().setup().get();
        // 5000 is the wait each test allows for the flow before it inspects what was started.
        idle(5000);
        return splash;
    }

    @Test
    public void firstRunShowsLogoAndProgressThenOpensTheLanguagePickerInSplashMode() {
        SplashActivity splash = splash().setup().get();
        assertTrue(splash.findViewById(R.id.img_app).isShown());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.pb_loading).getVisibility());
        idle(5000);
        Intent next = nextStarted();
        assertEquals(LanguageActivity.class.getName(), target(next));
        // The from_splash extra tells the picker it was opened by the splash.
        assertTrue(next.getBooleanExtra("from_splash", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunOpensTheMainScreen() {
        // A saved pref_current_language marks a later run; apply() updates the in-memory prefs at
        // once, before the splash reads them.
        appPrefs().edit().putString("pref_current_language", "en").apply();
        launch();
        assertEquals(MainActivity.class.getName(), target(nextStarted()));
    }

    @Test
    public void aSecondLauncherInstanceOnTopOfATaskCloses() {
        ActivityController<SplashActivity> controller = splash();
        // Set before setup() so the activity already sees itself as not the task root when it is
        // created.
        shadowOf(controller.get()).setIsTaskRoot(false);
        SplashActivity splash = controller.setup().get();
        idle(5000);
        assertTrue(splash.isFinishing());
        // Neither screen is opened; the extra instance just closes.
        assertNull(nextStarted());
    }

    @Test
    public void offlineTheSplashWaitsForTheNetworkBroadcast() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // A null active network makes the device look offline, so the splash starts nothing on its
        // own.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        assertNull(nextStarted());

        // The network comes: the app's default-network callback broadcasts it, the splash's base
        // hears it (onInternetChecked) and the splash goes on.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            // Only the app's NetworkStateCallback is fired; any other registered callbacks are
            // skipped.
            if (callback instanceof NetworkStateCallback) {
                callback.onAvailable(ShadowNetwork.newInstance(1));
            }
        }
        idle(5000);
        assertEquals(LanguageActivity.class.getName(), target(nextStarted()));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theUpdateCheckAndTheFlowWaitForTheRemoteConfigFetch() throws Exception {
        TaskCompletionSource<Boolean> fetch = new TaskCompletionSource<>();
        // Reflection swaps the private static instance field of SyncCoordinator for a stub whose
        // fetch completes only when the test sets its result.
        Field instance = SyncCoordinator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new SyncCoordinator() {
            @Override
            public Task<Boolean> fetchAndActivate() {
                return fetch.getTask();
            }
        });
        try {
            SplashActivity splash = launch();
            // A null in-app update shows the update check has not run while the fetch is pending.
            assertNull(splash.getInAppUpdate());
            assertNull(nextStarted());

            // Completing the fetch lets the update check and the rest of the flow go on.
            fetch.setResult(true);
            idle(5000);
            assertEquals(LanguageActivity.class.getName(), target(nextStarted()));
        } finally {
            // Reset in finally so the stub never leaks into other tests, even when an assertion
            // fails.
            instance.set(null, null);
        }
    }
}
