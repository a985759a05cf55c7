/*
 * Checks that the main screen reopens a non-cancelable permission dialog and that its OK button
 * starts one settings page for each permission still missing, and for no other. openAndClickOk
 * launches the activity, finds the dialog's button by its place among the card's children, clicks
 * it and checks that the dialog closes.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.ViewGroup;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.activities.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** The main screen asks again for the permissions skipped on the checklist. */
public class PermissionDialogTest extends AppTest {

    /** Opens the main screen and taps the card's OK button: the fourth of title, text, line, button, line. */
    private void openAndClickOk() {
        Robolectric.buildActivity(MainActivity.class).setup();
        PermissionDialog dialog = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The user cannot dismiss it and skip the permissions.
        assertFalse(shadowOf(dialog).isCancelable());
        // The card is the first child of the content view's first child.
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        ((ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getChildAt(3).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void okOpensTheSettingsPageOfEveryMissingPermissionOnly() {
        // Refuses the overlay and write-settings permissions; notification access is not granted
        // either, so all three are missing.
        permit(false);
        openAndClickOk();
        // The most recent first.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", nextStarted().getAction());
        // Write settings, then overlay: the reverse of the order in which the pages were started.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextStarted().getAction());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // Now only write-settings is missing.
        grantNotificationAccess();
        openAndClickOk();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextStarted().getAction());
        // No other settings page was started.
        assertNull(nextStarted());
    }
}
