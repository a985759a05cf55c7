/*
 * Robolectric tests of the screenshot activity's two ways into a capture. In the first, it asks
 * for screen-capture consent and stores the answer in the ScreenshotController singleton. In the
 * second, it reuses consent already held there. The first test hands a frame straight to
 * ScreenShotSaver, then checks the toast and the MediaStore insert. The second posts a frame to
 * the activity's ImageReader surface and checks that the sensor listener is removed and the
 * activity finishes. Both lean on AppTest helpers such as permit, idle, waitFor and
 * captureConsent.
 */
package com.calrinia.notificationcenter.ios.activities.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.MediaStore;
import android.view.Surface;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.activities.ScreenShotActivity;
import com.calrinia.notificationcenter.ios.activities.ScreenShotSaver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import app.controlcenter.device.ScreenshotController;

public class ScreenShotActivityTest extends AppTest {

    @Test
    public void oneFrameIsSavedAsPngInPicturesControlCenter() {
        permit(true);
        // After setup() the activity has already launched its consent request, which the next line
        // reads back from the shadow.
        ScreenShotActivity activity = Robolectric.buildActivity(ScreenShotActivity.class).setup().get();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent consent = captureConsent();
        // Answering with RESULT_OK and the consent intent must leave that intent in the
        // controller, compared here by equality.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, consent);
        assertEquals(consent, ScreenshotController.getInstance(app).projectionData);

        // The projection starts a moment later and mirrors the screen into a virtual display.
        idle(300);
        // A non-null virtualDisplay after the wait shows the projection was started from the
        // stored consent.
        assertTrue(activity.virtualDisplay != null);

        // Robolectric has no screen to mirror: the saver gets the frame the capture task would hand it.
        Bitmap frame = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        // The CaptureTask only wraps the activity so the saver can reach it; the bitmap's size and
        // colour are never asserted, only the insert's metadata.
        new ScreenShotSaver(new ScreenShotActivity.CaptureTask(activity), frame).run();

        // The insert assertions below run only after the saver has reported success through the
        // toast; String.valueOf turns a missing toast into the text "null", which simply fails to
        // match.
        waitFor(() -> "OK".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        ContentValues saved = resolver.getInsertStatements().get(0).getContentValues();
        // The name must be the prefix, a four-digit group, five two-digit groups each after an
        // underscore, then .png.
        assertTrue(saved.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches("Control_center_ScreenShot_\\d{4}(_\\d\\d){5}\\.png"));
        assertEquals("image/png", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals("Pictures/Control Center", saved.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertTrue(activity.isFinishing());
    }

    /**
     * With consent already stored, no request is made; the first frame to reach the reader ends
     * the capture even though it holds no readable pixels.
     */
    @Test
    public void storedConsent_aFrameEndsTheCapture_evenOneThatCannotBeRead() {
        permit(true);
        SensorManager sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // AsyncTask work runs inline on the calling thread, so the capture task completes within
        // the idle() call.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ScreenshotController.getInstance(app).projectionData = captureConsent();
        ScreenShotActivity activity = Robolectric.buildActivity(ScreenShotActivity.class).setup().get();
        // A screen surface gives raw RGBA frames; rotation is followed until one arrives.
        assertEquals(PixelFormat.RGBA_8888, activity.imageReader.getImageFormat());
        assertFalse(shadowOf(sensors).getListeners().isEmpty());

        // Robolectric's frames carry no pixel planes, so this one cannot be read.
        Surface surface = activity.imageReader.getSurface();
        // Drawing through the surface posts one frame to the ImageReader; its image-available
        // callback runs when the looper is idled.
        Canvas canvas = surface.lockCanvas(null);
        canvas.drawColor(Color.RED);
        surface.unlockCanvasAndPost(canvas);
        idle();
        // An empty listener list shows the activity unregistered its sensor listener once the
        // frame arrived.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        // Reading the frame fails with IllegalStateException, yet the activity still finishes, as
        // the next line checks.
        assertThrows(IllegalStateException.class, activity.imageReader::acquireLatestImage);
        assertTrue(activity.isFinishing());
    }
}
