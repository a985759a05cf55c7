package com.calrinia.notificationcenter.ios.activities.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.activities.ScreenShotActivity;
import com.calrinia.notificationcenter.ios.activities.ScreenShotSaver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import app.controlcenter.device.ScreenshotController;

public class ScreenShotActivityTest extends AppTest {

    @Test
    public void oneFrameIsSavedAsPngInPicturesControlCenter() {
        permit(true);
        ScreenShotActivity activity = Robolectric.buildActivity(ScreenShotActivity.class).setup().get();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent consent = captureConsent();
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, consent);
        assertEquals(consent, ScreenshotController.getInstance(app).projectionData);

        // The projection starts a moment later and mirrors the screen into a virtual display.
        idle(300);
        assertTrue(activity.virtualDisplay != null);

        // Robolectric has no screen to mirror: the saver gets the frame the capture task would hand it.
        Bitmap frame = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        new ScreenShotSaver(new ScreenShotActivity.CaptureTask(activity), frame).run();

        waitFor(() -> "OK".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        ContentValues saved = resolver.getInsertStatements().get(0).getContentValues();
        assertTrue(saved.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches("Control_center_ScreenShot_\\d{4}(_\\d\\d){5}\\.png"));
        assertEquals("image/png", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals("Pictures/Control Center", saved.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertTrue(activity.isFinishing());
    }
}
