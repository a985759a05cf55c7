/*
 * Follows a photo from the gallery grid, through the crop screen, to the preview, where it is
 * saved as the panel background. The first test writes a red-over-blue JPEG into the media store
 * and passes each started intent on to the next activity, so the path depends on the extras each
 * screen hands on. The `preview` helper opens the preview for a content Uri served from a
 * registered byte stream. Two tests use it: one checks that a picture whose path cannot be read
 * still shows, and one checks that undecodable bytes leave the stored background unchanged.
 */
package com.calrinia.notificationcenter.ios.activities.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.activities.background.BackgroundActivity;
import com.calrinia.notificationcenter.ios.activities.chooseFG.ActivityChooseFromGallery;
import com.calrinia.notificationcenter.ios.activities.preview.PreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.Arrays;

import binding.CropBinding;
import binding.ListBinding;
import binding.LoadingOverlayBinding;
import wallpaper.WallpaperStore;

/** Gallery grid, crop and preview: a picked photo becomes the panel's background. */
public class CropToPreviewTest extends AppTest {

    @Test
    public void pickedPhotoIsCroppedBlurredAndSavedAsThePanelBackground() throws Exception {
        permit(true);
        // Red over blue, so that a blur changes it.
        int[] pixels = new int[60 * 90];
        Arrays.fill(pixels, 0, 2700, Color.RED);
        Arrays.fill(pixels, 2700, 5400, Color.BLUE);
        Bitmap bitmap = Bitmap.createBitmap(pixels, 60, 90, Bitmap.Config.ARGB_8888);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserting the photo into the media store is what lets the gallery grid list it.
        Uri photo = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = app.getContentResolver().openOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }

        ActivityChooseFromGallery gallery = Robolectric.buildActivity(ActivityChooseFromGallery.class).setup().get();
        RecyclerView grid = ((ListBinding) gallery.viewBinding()).list;
        // The grid must be laid out before its first holder can be found and clicked.
        layout(grid, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // This is the intent the grid click started; it goes unchanged to the edit screen.
        Intent toEdit = nextStarted();
        // The grid lists the gallery's files by path.
        assertTrue(new File(toEdit.getStringExtra("imagePath")).length() > 0);

        EditPhotoActivity edit = Robolectric.buildActivity(EditPhotoActivity.class, toEdit).setup().get();
        CropBinding crop = (CropBinding) edit.binding();
        // The library decodes the file off the main thread; the test hands the view the same picture.
        crop.cropView.setImageBitmap(bitmap);
        // Done writes the crop to a file, starts the preview with its Uri and finishes the edit
        // screen.
        crop.btnDone.performClick();
        Intent toPreview = nextStarted();
        assertEquals(PreviewActivity.class.getName(), target(toPreview));
        assertTrue(edit.isFinishing());
        Uri cropped = toPreview.getParcelableExtra("imageUri");
        assertTrue(new File(cropped.getPath()).length() > 0);

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, toPreview).setup().get();
        LoadingOverlayBinding binding = preview.getBinding();
        // The loading overlay hides once the picture has loaded, so the buttons act on a loaded
        // image.
        waitFor(() -> binding.progress.getVisibility() == View.GONE);
        binding.btBlurContainer.performClick();
        // The blur toggle writes "is_blur" as soon as it is clicked.
        assertTrue(prefs().getBoolean("is_blur", false));
        binding.btSaveContainer.performClick();

        assertEquals(2, prefs().getInt("wallpaper_type", -1));
        // After saving, the background screen opens, told through "start" that it came from the
        // preview.
        Intent back = nextStarted();
        assertEquals(BackgroundActivity.class.getName(), target(back));
        assertEquals("preview", back.getStringExtra("start"));
        // The copies are stored after the save click returns, so the test waits until the slot
        // read with true is filled.
        waitFor(() -> !WallpaperStore.loadWallpaper(app, true).isEmpty());
        // The blurred copy is stored beside the picture itself.
        assertNotEquals(WallpaperStore.loadWallpaper(app, false), WallpaperStore.loadWallpaper(app, true));
        // The service is sent this action after the save, so the panel redraws its background.
        assertEquals("com.control.iso.action.updatewallapper", nextService().getAction());
    }

    /** The preview of a picture that a provider hands over by stream, its file path not readable. */
    private LoadingOverlayBinding preview(byte[] picture) {
        // This content Uri has no file behind it, so the picture can only be read through the
        // resolver.
        Uri uri = Uri.parse("content://com.example.photos/photo/1");
        // Opening the Uri now returns these bytes. A ByteArrayInputStream can be read through only
        // once.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
        Intent start = new Intent(app, PreviewActivity.class).putExtra("imageUri", uri);
        LoadingOverlayBinding binding = Robolectric.buildActivity(PreviewActivity.class, start).setup().get().getBinding();
        waitFor(() -> binding.progress.getVisibility() == View.GONE);
        return binding;
    }

    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void pictureWhosePathCannotBeReadIsStillShown() {
        LoadingOverlayBinding binding = preview(jpeg(60, 90));
        // A height of 90 matches the encoded 60 × 90 picture, so the image came from the stream at
        // full height.
        assertEquals(90, ((BitmapDrawable) binding.ivWallpaper.getDrawable()).getBitmap().getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savingAfterAPictureFailedToDecodeKeepsTheStoredBackground() {
        permit(true);
        // A 30 × 40 JPEG is saved in advance as the plain (false) background.
        String stored = Base64.encodeToString(jpeg(30, 40), Base64.DEFAULT);
        WallpaperStore.saveWallpaper(app, stored, false);
        // The preview gets bytes that are not an image, and save is pressed anyway.
        preview("not a picture".getBytes()).btSaveContainer.performClick();

        // Waits until the save has filled the slot read with true.
        waitFor(() -> !WallpaperStore.loadWallpaper(app, true).isEmpty());
        // The earlier plain background is still stored exactly as it was.
        assertEquals(stored, WallpaperStore.loadWallpaper(app, false));
        assertEquals("com.control.iso.action.updatewallapper", nextService().getAction());
    }
}
