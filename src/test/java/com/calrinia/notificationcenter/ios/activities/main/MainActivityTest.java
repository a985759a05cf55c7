package com.calrinia.notificationcenter.ios.activities.main;

import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.app;
import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.denyWriteSettings;
import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.grantAll;
import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.nextStarted;
import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.background.BackgroundActivity;
import com.calrinia.notificationcenter.ios.activities.customization.CustomControlActivity;
import com.calrinia.notificationcenter.ios.activities.language.LanguageActivity;
import com.calrinia.notificationcenter.ios.activities.permission.ActiveControlCenterActivity;
import com.calrinia.notificationcenter.ios.activities.position.PositionActivity;
import com.calrinia.notificationcenter.ios.activities.screenColorTemp.ScreenColorTemp;
import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity;
import com.calrinia.notificationcenter.ios.activities.tutorial.TutorialActivity;
import com.calrinia.notificationcenter.ios.service.ControlCenterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ads.AdState;
import app.controlcenter.prefs.PreferenceUtils;
import app.ui.PermissionDialog;
import app.ui.RateAppDialog;
import binding.SettingsBinding;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** PreferenceUtils keeps the first test's preferences for good; every test starts from empty ones. */
    @Before
    public void freshPreferences() {
        PreferenceUtils.instance = null;
    }


    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Grants everything and turns the control center on through its row. */
    private MainActivity openSwitchedOn() {
        grantAll();
        MainActivity main = open();
        main.getBinding().section2.performClick();
        shadowOf(app()).clearStartedServices();
        return main;
    }

    @Test
    public void theSwitchStartsAndStopsTheServiceAndSavesTheChoice() {
        grantAll();
        MainActivity main = open();
        SettingsBinding binding = main.getBinding();

        binding.section2.performClick();
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(ControlCenterService.class.getName(), target(started));
        assertEquals("com.control.iso.action.startforeground", started.getAction());
        assertTrue(binding.switchA.isChecked());
        assertTrue(PreferenceUtils.getInstance(main).getBoolean("is_enable", false));

        binding.section2.performClick();
        assertEquals(ControlCenterService.class.getName(), target(shadowOf(app()).getNextStoppedService()));
        assertFalse(binding.switchA.isChecked());
        assertFalse(PreferenceUtils.getInstance(main).getBoolean("is_enable", true));
    }

    @Test
    public void withPermissionsMissingTheSwitchOpensTheActivateScreen() {
        denyWriteSettings();
        MainActivity main = open();
        main.getBinding().section2.performClick();
        assertEquals(ActiveControlCenterActivity.class.getName(), target(nextStarted(main)));
        assertFalse(main.getBinding().switchA.isChecked());
    }

    @Test
    public void aStoredChoiceIsShownAndKeptRunningOnTheNextOpen() {
        grantAll();
        PreferenceUtils.getInstance(app()).putBoolean("is_enable", true);
        MainActivity main = open();
        assertTrue(main.getBinding().switchA.isChecked());
        assertEquals(ControlCenterService.class.getName(), target(shadowOf(app()).getNextStartedService()));
    }

    @Test
    public void missingRuntimePermissionsAreAskedForAndTheSwitchTurnsOnOnceGranted() {
        grantAll();
        shadowOf(app()).denyPermissions("android.permission.READ_PHONE_STATE");
        MainActivity main = open();
        main.getBinding().section2.performClick();
        assertEquals(1111, shadowOf(main).getLastRequestedPermission().requestCode);
        assertFalse(main.getBinding().switchA.isChecked());

        shadowOf(app()).grantPermissions("android.permission.READ_PHONE_STATE");
        main.onRequestPermissionsResult(1111, main.getRequiredPermissions(), new int[] {0, 0});
        assertTrue(main.getBinding().switchA.isChecked());
        assertTrue(PreferenceUtils.getInstance(main).getBoolean("is_enable", false));
    }

    @Test
    public void theRowsOpenTheirScreens() {
        MainActivity main = openSwitchedOn();
        SettingsBinding b = main.getBinding();
        Object[][] rows = {
                {b.cameraItem, LanguageActivity.class},
                {b.micItem, TutorialActivity.class},
                {b.soundItem, PositionActivity.class},
                {b.accountItem, CustomControlActivity.class},
                {b.badgeItem, RecordSettingActivity.class},
                {b.lockItem, ScreenColorTemp.class},
                {b.vibrationItem, BackgroundActivity.class},
        };
        for (Object[] row : rows) {
            ((View) row[0]).performClick();
            assertEquals(((Class<?>) row[1]).getName(), target(nextStarted(main)));
        }

        b.notificationItem.performClick();
        Intent policy = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://privacy.example/policy", policy.getDataString());

        b.wifiItem.performClick();
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.calrinia.notificationcenter.ios"));
        assertTrue(main.getWaitingForOverlayResult());

        b.bluetoothItem.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateAppDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theLanguageRowOpensThePickerOutsideSplashMode() {
        MainActivity main = open();
        main.getBinding().cameraItem.performClick();
        Intent language = nextStarted(main);
        assertFalse(language.getBooleanExtra("from_splash", true));
    }

    @Test
    public void rowsThatChangeThePanelNeedTheControlCenterOn() {
        MainActivity main = open();
        main.getBinding().soundItem.performClick();
        assertEquals(main.getString(R.string.string_please_enable_control_center), ShadowToast.getTextOfLatestToast());
        main.getBinding().vibrationItem.performClick();
        assertNull(nextStarted(main));
        // Record settings opens whatever the switch says.
        main.getBinding().badgeItem.performClick();
        assertEquals(RecordSettingActivity.class.getName(), target(nextStarted(main)));
    }

    @Test
    public void permissionsSkippedOnTheChecklistAreAskedForAgain() {
        denyWriteSettings();
        MainActivity main = open();
        PermissionDialog dialog = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(main, dialog.activity);
    }

    @Test
    public void anInterstitialGoesFirstAtMostOnceEveryFifteenSeconds() {
        MainActivity main = openSwitchedOn();
        AdState.adEnabled = true;
        AdState.lastAdTime = 0;
        AdState.pendingAd = new Object();
        try {
            main.getBinding().soundItem.performClick();
            long shown = AdState.lastAdTime;
            assertTrue(shown > 0);
            assertNull(AdState.pendingAd);
            assertEquals(PositionActivity.class.getName(), target(nextStarted(main)));

            AdState.lastAdTime = shown - 10;
            main.getBinding().soundItem.performClick();
            assertEquals(shown - 10, AdState.lastAdTime);
            assertEquals(PositionActivity.class.getName(), target(nextStarted(main)));
        } finally {
            AdState.adEnabled = false;
            AdState.lastAdTime = 0;
            AdState.pendingAd = null;
        }
    }
}
