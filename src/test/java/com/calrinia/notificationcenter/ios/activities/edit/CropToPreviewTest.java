package com.calrinia.notificationcenter.ios.activities.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.calrinia.notificationcenter.ios.activities.CustomTestSupport;
import com.calrinia.notificationcenter.ios.activities.background.BackgroundActivity;
import com.calrinia.notificationcenter.ios.activities.preview.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import app.controlcenter.prefs.PreferenceUtils;
import binding.CropBinding;
import binding.LoadingOverlayBinding;
import wallpaper.OrientationState;

@RunWith(RobolectricTestRunner.class)
public class CropToPreviewTest {

    @Test
    public void croppedPhotoIsPreviewedAndSavedAsThePanelBackground() throws Exception {
        Application app = CustomTestSupport.setUp(true);
        File photo = new File(app.getFilesDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }

        EditPhotoActivity edit = Robolectric.buildActivity(EditPhotoActivity.class,
                new Intent(app, EditPhotoActivity.class).putExtra("imagePath", photo.getAbsolutePath())).setup().get();
        CropBinding crop = (CropBinding) edit.binding();
        // The library decodes the file off the main thread; the test hands the view the same picture.
        crop.cropView.setImageBitmap(bitmap);
        crop.preview.performClick();
        Intent toPreview = shadowOf(edit).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), toPreview.getComponent().getClassName());
        assertTrue(edit.isFinishing());
        Uri cropped = toPreview.getParcelableExtra("imageUri");
        assertTrue(new File(cropped.getPath()).length() > 0);

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, toPreview).setup().get();
        LoadingOverlayBinding binding = preview.getBinding();
        CustomTestSupport.waitFor(() -> binding.progress.getVisibility() == View.GONE);
        binding.subtitle.performClick();

        PreferenceUtils prefs = PreferenceUtils.getInstance(app);
        assertEquals(2, prefs.getInt("wallpaper_type", -1));
        assertFalse(OrientationState.loadWallpaper(app, false).isEmpty());
        Intent back = shadowOf(preview).getNextStartedActivity();
        assertEquals(BackgroundActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("preview", back.getStringExtra("start"));
        CustomTestSupport.waitFor(() -> !OrientationState.loadWallpaper(app, true).isEmpty());
        assertEquals("com.control.iso.action.updatewallapper", shadowOf(app).getNextStartedService().getAction());
    }
}
