/*
 * Follows GalleryBackgroundActivity from picking a photo to saving it as the panel background. A
 * real JPEG is written to the app's files and fed back as the picker's result. The blur toggle and
 * save button are then pressed. Finally the stored wallpaper, the preference values and the
 * service action sent are checked.
 */
package com.calrinia.notificationcenter.ios.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

import app.controlcenter.prefs.PreferenceUtils;
import wallpaper.WallpaperStore;

public class GalleryBackgroundActivityTest extends AppTest {

    @Test
    public void pickedPhotoIsBlurredAndSavedAsThePanelBackground() throws Exception {
        permit(true);
        File photo = new File(app.getFilesDir(), "photo.jpg");
        // A 60x90 solid green bitmap is only there to give the picker a decodable image; its
        // pixels are never checked.
        Bitmap bitmap = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        PreferenceUtils prefs = prefs();

        GalleryBackgroundActivity activity = Robolectric.buildActivity(GalleryBackgroundActivity.class).setup().get();
        // No saved wallpaper: the picker opens at once.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the picker with RESULT_OK and a file URI, the way a gallery app returns its
        // choice.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The encoded photo is not there as soon as the result is delivered, so waitFor polls
        // until base64Wallpaper is filled.
        waitFor(() -> !activity.base64Wallpaper.isEmpty());

        activity.findViewById(R.id.bt_blur_container).performClick();
        ViewGroup container = activity.findViewById(R.id.iv_wallpaper_container);
        // Blur on adds a view tagged "e" to the wallpaper container and stores is_blur true; the
        // second click removes it and stores false.
        assertNotNull(container.findViewWithTag("e"));
        assertTrue(prefs.getBoolean("is_blur", false));
        activity.findViewById(R.id.bt_blur_container).performClick();
        assertNull(container.findViewWithTag("e"));
        assertFalse(prefs.getBoolean("is_blur", true));
        // A third click turns blur back on before saving.
        activity.findViewById(R.id.bt_blur_container).performClick();

        activity.findViewById(R.id.bt_save_container).performClick();
        // Saving stores wallpaper_type 2 and, read with false, exactly the base64 string the
        // activity holds.
        assertEquals(2, prefs.getInt("wallpaper_type", -1));
        assertEquals(activity.base64Wallpaper, WallpaperStore.loadWallpaper(app, false));
        assertTrue(activity.isFinishing());
        // The copy read with true and the service start are not in place at once after finishing,
        // so each is awaited rather than asserted straight away.
        idle(250);
        waitFor(() -> !WallpaperStore.loadWallpaper(app, true).isEmpty());
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals("com.control.iso.action.updatewallapper", nextService().getAction());
    }
}
