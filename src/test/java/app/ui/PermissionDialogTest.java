package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.ViewGroup;

import com.calrinia.notificationcenter.ios.activities.OnboardFixture;
import com.calrinia.notificationcenter.ios.activities.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import app.controlcenter.prefs.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {

    /** PreferenceUtils keeps the first test's preferences for good; every test starts from empty ones. */
    @Before
    public void freshPreferences() {
        PreferenceUtils.instance = null;
    }


    /** The card's OK button: the fourth of title, text, line, button, line. */
    private static void clickOk(PermissionDialog dialog) {
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup card = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        card.getChildAt(3).performClick();
    }

    @Test
    public void okOpensTheSettingsPageOfEveryMissingPermission() {
        OnboardFixture.denyWriteSettings();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PermissionDialog dialog = (PermissionDialog) ShadowDialog.getLatestDialog();
        clickOk(dialog);

        // The most recent first.
        ShadowActivity shadow = shadowOf(main);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadow.getNextStartedActivityForResult().intent.getAction());
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadow.getNextStartedActivityForResult().intent.getAction());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadow.getNextStartedActivityForResult().intent.getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void onlyTheMissingOnesAreOpened() {
        OnboardFixture.grantOverlay();
        OnboardFixture.denyWriteSettings();
        OnboardFixture.grantNotificationAccess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickOk((PermissionDialog) ShadowDialog.getLatestDialog());
        ShadowActivity shadow = shadowOf(main);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadow.getNextStartedActivityForResult().intent.getAction());
        assertNull(shadow.getNextStartedActivityForResult());
    }
}
