/*
 * Saves one cropped screenshot off the main thread, then returns to the activity's handler to
 * release capture resources and close the activity. saveBitmap does the writing, and an
 * IOException sets failed, which suppresses the ok toast. The posted step releases the virtual
 * display and stops the projection if either is still held, then finishes the activity.
 */
package com.calrinia.notificationcenter.ios.activities;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.calrinia.notificationcenter.ios.R;

import java.io.IOException;

public final class ScreenShotSaver implements Runnable {

    public final ScreenShotActivity.CaptureTask captureTask;
    public final Bitmap bitmap;
    /**
     * Written on the saving thread before the post and read only inside the posted runnable.
     */
    public boolean failed;

    public ScreenShotSaver(ScreenShotActivity.CaptureTask captureTask, Bitmap bitmap) {
        this.captureTask = captureTask;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        try {
            captureTask.activityRef.get().saveBitmap(bitmap);
        } catch (IOException e) {
            // A failed save is logged and shows no ok toast. The cleanup below still runs.
            Log.e("KiranERROR", e.toString());
            failed = true;
        }
        // return to main thread
        captureTask.activityRef.get().handler.post(new Runnable() {
            @Override
            public final void run() {
                if (ScreenShotSaver.this.captureTask.activityRef.get().virtualDisplay != null) {
                    ScreenShotSaver.this.captureTask.activityRef.get().virtualDisplay.setSurface(null);
                    ScreenShotSaver.this.captureTask.activityRef.get().virtualDisplay.release();
                    ScreenShotSaver.this.captureTask.activityRef.get().virtualDisplay = null;
                }

                if (ScreenShotSaver.this.captureTask.activityRef.get().mediaProjection != null) {
                    ScreenShotSaver.this.captureTask.activityRef.get().mediaProjection.stop();
                    ScreenShotSaver.this.captureTask.activityRef.get().mediaProjection = null;
                }

                // Shows the ok toast after a save, then closes the screenshot activity.
                if (!ScreenShotSaver.this.failed) Toast.makeText(ScreenShotSaver.this.captureTask.activityRef.get(),
                        ScreenShotSaver.this.captureTask.activityRef.get().getText(R.string.ok), Toast.LENGTH_SHORT).show();
                ScreenShotSaver.this.captureTask.activityRef.get().finish();
            }
        });
    }
}
