/*
 * Tests the main settings screen. Its switch row starts or stops ControlCenterService and stores
 * the choice under "is_enable". When access is missing, the row instead opens the activation
 * screen or requests runtime permissions, and a stored "is_enable" of true restarts the service on
 * the next open. Other rows open their screens, and the position and background rows first need
 * the control center on. The last test drives the interstitial gate through static fields in
 * AdState, which it restores in a finally block so later tests see ads off.
 */
package com.calrinia.notificationcenter.ios.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.GestureActivity;
import com.calrinia.notificationcenter.ios.activities.background.BackgroundActivity;
import com.calrinia.notificationcenter.ios.customview.SwitchButton;
import com.calrinia.notificationcenter.ios.activities.customization.CustomControlActivity;
import com.calrinia.notificationcenter.ios.activities.language.LanguageActivity;
import com.calrinia.notificationcenter.ios.activities.permission.ActiveControlCenterActivity;
import com.calrinia.notificationcenter.ios.activities.position.PositionActivity;
import com.calrinia.notificationcenter.ios.activities.screenColorTemp.ScreenColorTemp;
import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity;
import com.calrinia.notificationcenter.ios.activities.tutorial.TutorialActivity;
import com.calrinia.notificationcenter.ios.service.ControlCenterService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import config.AdState;
import app.ui.RateAppDialog;
import binding.SettingsBinding;

public class MainActivityTest extends AppTest {

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Grants everything and turns the control center on through its row. */
    private MainActivity openSwitchedOn() {
        grantAll();
        MainActivity main = open();
        main.getBinding().sectionSwitch.performClick();
        // The start caused by switching on is cleared, so later checks see only services the test
        // itself causes.
        shadowOf(app).clearStartedServices();
        return main;
    }

    @Test
    public void theSwitchStartsAndStopsTheServiceAndSavesTheChoice() {
        grantAll();
        SettingsBinding binding = open().getBinding();

        binding.sectionSwitch.performClick();
        Intent started = nextService();
        assertEquals(ControlCenterService.class.getName(), target(started));
        // The start intent carries the action kept in START.
        assertEquals(START, started.getAction());
        assertTrue(binding.switchEnable.isChecked());
        assertTrue(prefs().getBoolean("is_enable", false));

        binding.sectionSwitch.performClick();
        // A second click stops the same service and saves false.
        assertEquals(ControlCenterService.class.getName(), target(shadowOf(app).getNextStoppedService()));
        assertFalse(binding.switchEnable.isChecked());
        assertFalse(prefs().getBoolean("is_enable", true));
    }

    @Test
    public void withPermissionsMissingTheSwitchOpensTheActivateScreen() {
        permit(false);
        MainActivity main = open();
        main.getBinding().sectionSwitch.performClick();
        assertEquals(ActiveControlCenterActivity.class.getName(), target(nextStarted()));
        // The switch stays off until access is granted.
        assertFalse(main.getBinding().switchEnable.isChecked());
    }

    @Test
    public void aStoredChoiceIsShownAndKeptRunningOnTheNextOpen() {
        grantAll();
        prefs().putBoolean("is_enable", true);
        assertTrue(open().getBinding().switchEnable.isChecked());
        // Opening with the stored true both shows the switch on and starts the service again.
        assertEquals(ControlCenterService.class.getName(), target(nextService()));
    }

    @Test
    @Config(qualifiers = "fr")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOnOffLabelEndsBeforeTheSwitchInALongerLanguage() {
        SwitchButton toggle = open().getBinding().switchEnable;
        // The label is taken to be the first child of the row that holds the switch.
        View label = ((ViewGroup) toggle.getParent()).getChildAt(0);
        // On failure, the message shows the label's right edge and the switch's left edge.
        assertTrue(label.getRight() + " > " + toggle.getLeft(), label.getRight() <= toggle.getLeft());
    }

    @Test
    public void missingRuntimePermissionsAreAskedForAndTheSwitchTurnsOnOnceGranted() {
        grantAll();
        // Everything is granted except this one permission, so switching on must ask for it first.
        shadowOf(app).denyPermissions("android.permission.READ_PHONE_STATE");
        MainActivity main = open();
        main.getBinding().sectionSwitch.performClick();
        // The request is sent with code 1111, and the switch stays off while it is pending.
        assertEquals(1111, shadowOf(main).getLastRequestedPermission().requestCode);
        assertFalse(main.getBinding().switchEnable.isChecked());

        grant("android.permission.READ_PHONE_STATE");
        // The reply uses the screen's own request code; each 0 is
        // PackageManager.PERMISSION_GRANTED.
        main.onRequestPermissionsResult(1111, main.getRequiredPermissions(), new int[] {0, 0});
        assertTrue(main.getBinding().switchEnable.isChecked());
        assertTrue(prefs().getBoolean("is_enable", false));
    }

    @Test
    public void theRowsOpenTheirScreens() {
        MainActivity main = openSwitchedOn();
        SettingsBinding b = main.getBinding();
        // Each pair holds a row view and the activity its click must start.
        Object[][] rows = {
                {b.itemLanguage, LanguageActivity.class},
                {b.itemTutorial, TutorialActivity.class},
                {b.itemPosition, PositionActivity.class},
                {b.itemCustomize, CustomControlActivity.class},
                {b.itemRecord, RecordSettingActivity.class},
                {b.itemColorTemp, ScreenColorTemp.class},
                {b.itemBackground, BackgroundActivity.class},
                {main.findViewById(R.id.item_gesture), GestureActivity.class},
        };
        for (Object[] row : rows) {
            ((View) row[0]).performClick();
            Intent next = nextStarted();
            assertEquals(((Class<?>) row[1]).getName(), target(next));
            // The language picker opens outside splash mode.
            assertFalse(next.getBooleanExtra("from_splash", false));
        }

        b.itemPolicy.performClick();
        Intent policy = nextStarted();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://privacy.example/policy", policy.getDataString());

        b.itemShare.performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the app's store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.calrinia.notificationcenter.ios"));
        // Opening the share chooser sets this flag on the activity.
        assertTrue(main.getShareChooserOpen());

        b.itemRate.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateAppDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rowsThatChangeThePanelNeedTheControlCenterOn() {
        // Nothing is granted or switched on here, so the control center is off.
        MainActivity main = open();
        main.getBinding().itemPosition.performClick();
        assertEquals(main.getString(R.string.string_please_enable_control_center), ShadowToast.getTextOfLatestToast());
        main.getBinding().itemBackground.performClick();
        // Background is blocked as well, with no screen started.
        assertNull(nextStarted());
        // Record settings opens whatever the switch says.
        main.getBinding().itemRecord.performClick();
        assertEquals(RecordSettingActivity.class.getName(), target(nextStarted()));
    }

    @Test
    public void anInterstitialGoesFirstAtMostOnceEveryFifteenSeconds() {
        MainActivity main = openSwitchedOn();
        // These three statics are shared across all tests. Ads are enabled, nothing was shown
        // before, and an ad is ready, so the first click shows it.
        AdState.adEnabled = true;
        AdState.lastAdTime = 0;
        AdState.pendingAd = new Object();
        try {
            main.getBinding().itemPosition.performClick();
            long shown = AdState.lastAdTime;
            assertTrue(shown > 0);
            // Showing the ad stamps lastAdTime and clears pendingAd, and the screen still opens.
            assertNull(AdState.pendingAd);
            assertEquals(PositionActivity.class.getName(), target(nextStarted()));

            // The last show is set just 10 before the stamp taken above, far less than fifteen
            // seconds ago, so this click shows no ad and leaves lastAdTime as it is.
            AdState.lastAdTime = shown - 10;
            main.getBinding().itemPosition.performClick();
            assertEquals(shown - 10, AdState.lastAdTime);
            assertEquals(PositionActivity.class.getName(), target(nextStarted()));
        } finally {
            AdState.adEnabled = false;
            AdState.lastAdTime = 0;
            AdState.pendingAd = null;
        }
    }
}
