/*
 * Obtains the screen capture grant and stores it in ScreenshotController without capturing
 * anything itself. When the activity is launched with the ScreenShotWallpaperActivity extra set to
 * true, a newly granted capture also triggers the controller's takeScreenshot.
 */
package com.calrinia.notificationcenter.ios.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.ToastHelper;

import app.controlcenter.device.ScreenshotController;

public class ScreenShotWallpaperActivity extends base.BaseActivity {

    /**
     * Taken from the intent extra in onCreate; false when the extra is absent.
     */
    public boolean startedForWallpaper = false;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 100) return;
        if (resultCode != RESULT_OK) {
            ToastHelper.showToast(this, Toast.LENGTH_SHORT, "Permission Denied");
            finish();
            return;
        }
        ScreenshotController.getInstance(this).projectionData = data;
        ScreenshotController.getInstance(this).resultCode = resultCode;
        if(startedForWallpaper)
            ScreenshotController.getInstance(this).takeScreenshot();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent() != null){
            startedForWallpaper = getIntent().getBooleanExtra("ScreenShotWallpaperActivity", false);
        }
        // An already stored grant closes the activity at once, so takeScreenshot is not called on
        // this path even when startedForWallpaper is true.
        if (ScreenshotController.getInstance(this).projectionData != null) { finish(); return; }
        MediaProjectionManager projectionManager =
                (MediaProjectionManager) getSystemService(
                        Context.MEDIA_PROJECTION_SERVICE);
        try {
            startActivityForResult(projectionManager.createScreenCaptureIntent(), 100);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            finish();
        }
    }
}
