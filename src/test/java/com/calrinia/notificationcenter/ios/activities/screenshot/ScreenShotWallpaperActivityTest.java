/*
 * Tests the activity that only obtains screen-capture consent and keeps it, with its result code,
 * in the ScreenshotController singleton. Once consent is held, a second launch finishes at once
 * without asking. A refusal stores nothing and shows a "Permission Denied" toast.
 */
package com.calrinia.notificationcenter.ios.activities.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.activities.ScreenShotWallpaperActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.controlcenter.device.ScreenshotController;

public class ScreenShotWallpaperActivityTest extends AppTest {

    @Test
    public void captureConsentIsAskedOnceAndKept() {
        permit(true);
        // The same start intent, with its boolean extra keyed by the activity's name, is reused
        // for the second launch below.
        Intent start = new Intent(app, ScreenShotWallpaperActivity.class).putExtra("ScreenShotWallpaperActivity", true);
        ScreenShotWallpaperActivity activity = Robolectric.buildActivity(ScreenShotWallpaperActivity.class, start).setup().get();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent consent = new Intent("consent");
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, consent);

        ScreenshotController controller = ScreenshotController.getInstance(app);
        // assertSame: the controller keeps the very Intent object returned, not a copy.
        assertSame(consent, controller.projectionData);
        assertEquals(Activity.RESULT_OK, controller.resultCode);
        assertTrue(activity.isFinishing());

        // Consent is now held, so this launch finishes and starts no request, which is why the
        // next started-for-result intent is null.
        ScreenShotWallpaperActivity again = Robolectric.buildActivity(ScreenShotWallpaperActivity.class, start).setup().get();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivityForResult());
    }

    @Test
    public void refusedConsentIsNotStored() {
        permit(true);
        ScreenShotWallpaperActivity activity = Robolectric.buildActivity(ScreenShotWallpaperActivity.class).setup().get();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled result with no data must leave projectionData null.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertNull(ScreenshotController.getInstance(app).projectionData);
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
