/*
 * Tests the permission checklist's four switches: overlay, system settings, notifications and
 * media. The first two open system pages for a result, and the last two make runtime requests. A
 * granted item shows on and disabled, and the bottom button reads Skip or Continue. A denied
 * request shows a dialog that opens the app's details page, and the bottom button goes on to the
 * main screen and stores "show_permission" as false so the checklist is not shown again.
 */
package com.calrinia.notificationcenter.ios.activities.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Button;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import binding.ActivityPermissionBinding;

public class PermissionActivityTest extends AppTest {

    private PermissionActivity open() {
        return Robolectric.buildActivity(PermissionActivity.class).setup().get();
    }

    @Test
    public void eachSwitchOpensItsSystemPageOrRequest() {
        PermissionActivity activity = open();
        ActivityPermissionBinding binding = activity.requireBinding();

        binding.opTopState.performClick();
        ShadowActivity.IntentForResult overlay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        // The page is opened for this app only, through a "package:" Uri.
        assertEquals("package:" + activity.getPackageName(), overlay.intent.getDataString());

        binding.changeSystemSettingsState.performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        binding.notificationState.performClick();
        assertArrayEquals(new String[] {"android.permission.POST_NOTIFICATIONS"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Pictures are asked first, then videos.
        binding.storageState.performClick();
        // Only the latest request is recorded, so this holds the video request that follows the
        // pictures one.
        assertArrayEquals(new String[] {"android.permission.READ_MEDIA_VIDEO"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void aGrantedPermissionShowsOnAndDisabledAndTheButtonReadsContinue() {
        // Nothing is granted at first, so every switch is enabled and the button reads Skip.
        permit(false);
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        PermissionActivity activity = controller.get();
        ActivityPermissionBinding binding = activity.requireBinding();
        assertEquals(activity.getString(R.string.tt_txt_skip), binding.btnDone.getText().toString());
        assertTrue(binding.opTopState.isEnabled());

        // Granted on the system pages while the checklist waits behind them.
        controller.pause();
        ShadowSettings.setCanDrawOverlays(true);
        grant("android.permission.POST_NOTIFICATIONS");
        // The result carries resultCode 0 and no data, so the switches can change only by checking
        // the grants again.
        activity.onActivityResult(1234, 0, null);
        controller.resume();

        assertFalse(binding.opTopState.isEnabled());
        assertEquals(R.drawable.ic_switch_on, shadowOf(binding.opTopState.getBackground()).getCreatedFromResId());
        assertFalse(binding.notificationState.isEnabled());
        // System settings access was not granted, so its switch stays enabled.
        assertTrue(binding.changeSystemSettingsState.isEnabled());
        assertEquals(activity.getString(R.string.string_continue), binding.btnDone.getText().toString());
    }

    @Test
    public void aRefusalShowsTheGoToSettingsDialog() {
        PermissionActivity activity = open();
        // A denial that uses the screen's own request code.
        activity.onRequestPermissionsResult(activity.getPermissionRequestCode(),
                new String[] {"android.permission.POST_NOTIFICATIONS"}, new int[] {PackageManager.PERMISSION_DENIED});

        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Button goToSettings = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.go_to_setting), goToSettings.getText().toString());
        goToSettings.performClick();
        // Idling runs the work posted by the click before the checks below.
        idle();

        ShadowActivity.IntentForResult details = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.intent.getAction());
        // The details page is opened with request code 123, and the dialog is dismissed.
        assertEquals(123, details.requestCode);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theBottomButtonGoesOnToMainAndTheChecklistIsNotShownAgain() {
        PermissionActivity activity = open();
        activity.requireBinding().btnDone.performClick();
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), target(next));
        // This stored false is what lets the intro skip the checklist later.
        assertFalse(appPrefs().getBoolean("show_permission", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mediaResultsCountOnlyWhenBothAreGranted() {
        PermissionActivity activity = open();
        // The two storage permissions arrive with one granted and one denied, and that counts as a
        // refusal.
        activity.onRequestPermissionsResult(activity.getMediaPermissionRequestCode(),
                new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // The null check turns a missing dialog into a plain assertion failure rather than an
        // exception.
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
