package com.calrinia.notificationcenter.ios.activities;

import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.app;
import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.grant;
import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.grantOverlay;
import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.grantWriteSettings;
import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.nextStarted;
import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.target;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.controlcenter.prefs.PreferenceUtils;

/** The welcome, permission-gate and one-permission screens, reached by their intents. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    /** PreferenceUtils keeps the first test's preferences for good; every test starts from empty ones. */
    @Before
    public void freshPreferences() {
        PreferenceUtils.instance = null;
    }


    @Test
    public void welcomeAgreeSavesTheConsentAndGoesOn() {
        OnboardFixture.denyWriteSettings();
        WellComeActivity welcome = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        welcome.findViewById(R.id.actionOK).performClick();
        assertTrue(PreferenceUtils.getInstance(app()).getBoolean("agree_privacy_policy", false));
        assertEquals(PermissionRequireActivity.class.getName(), target(nextStarted(welcome)));
        assertTrue(welcome.isFinishing());

        grantOverlay();
        grantWriteSettings();
        WellComeActivity again = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        again.findViewById(R.id.actionOK).performClick();
        assertEquals(MainActivity.class.getName(), target(nextStarted(again)));
    }

    @Test
    public void welcomePolicyLinkOpensTheBrowserScreen() {
        WellComeActivity welcome = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        welcome.findViewById(R.id.privacyPolicy).performClick();
        Intent browser = nextStarted(welcome);
        assertEquals(BrowserWebActivity.class.getName(), target(browser));
        assertEquals(welcome.getString(R.string.PrivatePolicy), browser.getStringExtra("extrs_title"));
        assertEquals("https://privacy.example/policy", browser.getStringExtra("extrs_url"));
    }

    @Test
    public void permissionGateAsksForTheNextMissingPermission() {
        OnboardFixture.denyWriteSettings();
        PermissionRequireActivity gate = Robolectric.buildActivity(PermissionRequireActivity.class).setup().get();
        assertEquals(View.VISIBLE, gate.runtimeLayout.getVisibility());
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextStarted(gate).getAction());

        grantWriteSettings();
        PermissionRequireActivity second = Robolectric.buildActivity(PermissionRequireActivity.class).setup().get();
        Intent request = nextStarted(second);
        assertEquals(RequestPermissionActivity.class.getName(), target(request));
        assertEquals("android.permission.CAMERA", request.getStringExtra("permission_extra"));

        grant("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        PermissionRequireActivity third = Robolectric.buildActivity(PermissionRequireActivity.class).setup().get();
        assertEquals(View.VISIBLE, third.othersLayout.getVisibility());
        third.findViewById(R.id.activity_permission_tvOk).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(third).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void onePermissionRequestAsksAndGoesOn() {
        Intent intent = new Intent(app(), RequestPermissionActivity.class)
                .putExtra("permission_extra", "android.permission.WRITE_EXTERNAL_STORAGE");
        RequestPermissionActivity request = Robolectric.buildActivity(RequestPermissionActivity.class, intent).setup().get();
        assertArrayEquals(new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"},
                shadowOf(request).getLastRequestedPermission().requestedPermissions);

        request.onRequestPermissionsResult(15, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The most recent first: closing starts ShowControlActivity after the screenshot screen.
        assertEquals(ShowControlActivity.class.getName(), target(nextStarted(request)));
        assertEquals(ScreenShotActivity.class.getName(), target(nextStarted(request)));
        assertTrue(request.isFinishing());
    }

    @Test
    public void aRefusedRequestSaysSo() {
        Intent intent = new Intent(app(), RequestPermissionActivity.class).putExtra("permission_extra", "android.permission.CAMERA");
        RequestPermissionActivity request = Robolectric.buildActivity(RequestPermissionActivity.class, intent).setup().get();
        request.onRequestPermissionsResult(15, new String[] {"android.permission.CAMERA"},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Permission request was denied", ShadowToast.getTextOfLatestToast());
        assertEquals(ShowControlActivity.class.getName(), target(nextStarted(request)));
    }

    @Test
    public void mainActivity2ShowsItsLayout() {
        MainActivity2 screen = Robolectric.buildActivity(MainActivity2.class).setup().get();
        assertTrue(screen.findViewById(android.R.id.content) != null);
        assertEquals(1, ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
    }
}
