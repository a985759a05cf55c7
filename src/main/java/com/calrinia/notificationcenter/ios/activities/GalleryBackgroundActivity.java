/*
 * Screen where the user picks a gallery image as the background, can blur it, and saves it. The
 * image moves between steps as a Base64 JPEG string in base64Wallpaper. onCreate fills it from
 * WallpaperStore, LoadImageTask replaces it with a newly picked image after fixing its EXIF
 * orientation and size, and the save button writes it back. blurApplied tracks whether the blur
 * overlay sits on the image container and is copied to the is_blur preference. SaveWallpaperTask
 * re-encodes the image shown in wallpaperView, stores it with the other WallpaperStore flag, and
 * can ask ControlCenterService to update.
 */
package com.calrinia.notificationcenter.ios.activities;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import action.WallpaperSetupRunnable;

import app.controlcenter.prefs.PreferenceUtils;

import blur.BlurEffect;
import blur.BlurParams;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.service.ControlCenterService;
import com.github.ybq.android.spinkit.SpinKitView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Objects;

import wallpaper.WallpaperStore;

public class GalleryBackgroundActivity extends compat.BaseActivity implements View.OnClickListener {

    /**
     * Saved is_blur value read at start-up; it only decides whether the saved image gets
     * WallpaperSetupRunnable.
     */
    public boolean blurEnabled;
    public ImageView wallpaperView;
    /**
     * True while the blur overlay is on the container; toggled by the blur button and cleared when
     * a new image is picked.
     */
    public boolean blurApplied;
    public SpinKitView loadingView;
    /**
     * Current image as Base64 JPEG; an empty string means no image has been saved or picked yet.
     */
    public String base64Wallpaper;

    /**
     * Mirrors a bitmap with a scale of -1 on each chosen axis, with filtering on; with both flags
     * false the copy is unchanged.
     */
    public static Bitmap flip(Bitmap original, boolean flipHorizontal, boolean flipVertical) {

        Matrix matrix = new Matrix();

        matrix.preScale(flipHorizontal ? -1f : 1f, flipVertical ? -1f : 1f);

        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }

    /**
     * Rotates about the origin. createBitmap sizes the result to the rotated bounds, so 90 or 270
     * degrees swaps the sides, for example 1080x1920 becomes 1920x1080.
     */
    public static Bitmap rotate(Bitmap original, float degrees) {

        Matrix matrix = new Matrix();

        matrix.postRotate(degrees);

        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_background);

        this.blurEnabled = PreferenceUtils.getInstance(this).getBoolean("is_blur", false);

        loadingView = findViewById(R.id.loadingView);

        wallpaperView = findViewById(R.id.iv_wallpaper);

        base64Wallpaper = WallpaperStore.loadWallpaper(this, false);

        // A saved image is shown at once. The blur setup is posted to the view, so it runs after
        // onCreate, once the view is attached.
        if (!Objects.equals(base64Wallpaper, "")) {

            byte[] bytes = Base64.decode(base64Wallpaper, Base64.DEFAULT);

            wallpaperView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));

            if (this.blurEnabled) {

                wallpaperView.post(new WallpaperSetupRunnable(this));
            }
        } else {

            // With no saved image a bundled wallpaper is shown and the picker opens straight away.
            // Request code 1 is the only one onActivityResult handles.
            wallpaperView.setImageResource(R.drawable.wallpaper3);

            Intent pickPhoto = new Intent();

            pickPhoto.setType("image/*");
            pickPhoto.setAction(Intent.ACTION_GET_CONTENT);
            pickPhoto.addCategory(Intent.CATEGORY_OPENABLE);

            startActivityForResult(pickPhoto, 1);
        }

        findViewById(R.id.bt_select_container).setOnClickListener(this);
        findViewById(R.id.bt_blur_container).setOnClickListener(this);
        findViewById(R.id.bt_save_container).setOnClickListener(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {

            if (resultCode == RESULT_OK && data != null && data.getData() != null) {

                ViewGroup container = findViewById(R.id.iv_wallpaper_container);

                // the blur overlay view carries the tag "e"
                // A newly picked image removes any blur overlay, found by its tag, so blur starts
                // off for the new image.
                View blurView = container.findViewWithTag("e");
                if (blurView != null) {
                    container.removeView(blurView);
                }

                blurApplied = false;

                // The picked image is decoded off the UI thread by LoadImageTask.
                new LoadImageTask(this).execute(new Intent[]{data});
            } else {
                // Leaving the picker without an image closes the screen only when there is no
                // saved image to fall back on.
                if (Objects.equals(base64Wallpaper, "")) {
                    finish();
                    return;
                }
            }
        }
    }

    /**
     * Returns the bitmap turned to match the EXIF orientation of the file behind uri, or original
     * when no file path or EXIF data is found. The path is looked up in two ways, and a failure in
     * either leaves an empty path for the next step.
     */
    public final Bitmap applyExifRotation(Bitmap original, Uri uri) {

        String imagePath = "";

        try {

            // A documents URI's id has the form type:id, so image:42 gives 42. That id is looked
            // up by _ID in the external images table to read the file path from its DATA column.
            String documentId = DocumentsContract.getDocumentId(uri).split(":")[1];
            String[] column = {MediaStore.Images.Media.DATA};

            ContentResolver contentResolver = getContentResolver();

            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, MediaStore.Images.Media._ID + "=?", new String[]{documentId}, null);

            int columnIndex = cursor.getColumnIndex(column[0]);

            if (cursor.moveToFirst()) {

                imagePath = cursor.getString(columnIndex);
            }
            cursor.close();
        } catch (Exception e) {

            imagePath = "";

            e.printStackTrace();
        }

        if (Objects.equals(imagePath, "")) {
            try {

                // Second try: the URI itself is queried for a DATA column, and a null cursor falls
                // back to the URI's own path.
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);

                if (cursor == null) {

                    imagePath = uri.getPath();
                } else try (cursor) {

                    cursor.moveToFirst();

                    int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

                    imagePath = cursor.getString(idx);

                    cursor.close();
                }
            } catch (Exception e) {

                imagePath = "";

                e.printStackTrace();
            }
        }

        if (imagePath != null && !Objects.equals(imagePath, "")) {

            Log.d("BACKGROUND", "URI PATH " + uri.getPath() + " " + imagePath);

            ExifInterface exifInterface = null;

            try {
                exifInterface = new ExifInterface(new File(imagePath).getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (exifInterface == null) {
                return original;
            }

            // A missing tag reads as normal; transpose and transverse orientations fall to default
            // and are returned unchanged.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            Bitmap rotatedBitmap = null;

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotatedBitmap = rotate(original, 90f);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotatedBitmap = rotate(original, 180f);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotatedBitmap = rotate(original, 270f);
                    break;

                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    rotatedBitmap = flip(original, true, false);
                    break;

                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    rotatedBitmap = flip(original, false, true);
                    break;

                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    rotatedBitmap = original;
            }

            return rotatedBitmap;
        }

        return original;
    }

    @Override
    public void onClick(View v) {
        // Three buttons: select reopens the picker, blur toggles the overlay, and save stores the
        // image and closes the screen.
        int id = v.getId();

        if (id != R.id.bt_blur_container) {
            if (id != R.id.bt_save_container) {
                if (id == R.id.bt_select_container) {

                    Intent pickPhoto = new Intent();

                    pickPhoto.setType("image/*");
                    pickPhoto.setAction(Intent.ACTION_GET_CONTENT);
                    pickPhoto.addCategory(Intent.CATEGORY_OPENABLE);

                    startActivityForResult(pickPhoto, 1);
                }

                return;
            }

            loadingView.setVisibility(View.VISIBLE);

            // Saves the wallpaper type and the current Base64 image, then closes. SaveWallpaperStarter
            // is scheduled 200 ms later.
            PreferenceUtils.getInstance(this).putInt(2, "wallpaper_type");

            WallpaperStore.saveWallpaper(this, base64Wallpaper, false);

            // With no image nothing is decoded and the delayed save is not scheduled, but the
            // screen still closes.
            if (!base64Wallpaper.equals("")) {
                byte[] bytes = Base64.decode(base64Wallpaper, Base64.DEFAULT);
                Bitmap capturedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                // When blur is on, the decoded image goes to BitmapComposer with the blur button's
                // settings (radius 18, sampling 7), aimed at wallpaperView.
                if (blurApplied) {

                    new View(this).setTag("e");
                    BlurParams blurParams = new BlurParams();
                    blurParams.radius = 18;
                    blurParams.sampling = 7;
                    new BlurEffect.BitmapComposer(this, capturedBitmap, blurParams, false).into(wallpaperView);
                }

                new Handler().postDelayed(new SaveWallpaperStarter(this), 200);
            }

            loadingView.setVisibility(View.GONE);
            finish();

            return;

        } else {

            // Turning blur off removes the overlay view. Turning it on builds a new overlay over
            // the container with async and animate set and a 200 ms duration.
            if (blurApplied) {

                ViewGroup container = findViewById(R.id.iv_wallpaper_container);

                View blurView = container.findViewWithTag("e");
                if (blurView != null) {
                    container.removeView(blurView);
                }

                blurApplied = false;
            } else {
                BlurEffect.BlurEffectBuilder builder = new BlurEffect.BlurEffectBuilder(this);
                BlurParams blurParams = builder.blurParams;
                blurParams.radius = 18;
                blurParams.sampling = 7;
                builder.async = true;
                builder.animate = true;
                builder.duration = 200;
                builder.applyTo((ViewGroup) findViewById(R.id.iv_wallpaper_container));

                blurApplied = true;
            }

            // The new state is saved either way, so the next start knows whether to blur the saved
            // image.
            PreferenceUtils.getInstance(this).putBoolean("is_blur", blurApplied);

        }
    }

    /**
     * Decodes a picked image in the background, fixes its orientation, caps its height and stores
     * it as Base64 on the activity. The activity is held weakly, so the task does not keep a
     * closed screen in memory.
     */
    public static final class LoadImageTask extends AsyncTask {
        public final WeakReference<GalleryBackgroundActivity> activityRef;

        public LoadImageTask(GalleryBackgroundActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();

            activityRef.get().loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public final Object doInBackground(Object[] params) {
            Intent[] intents = (Intent[]) params;

            Bitmap rotatedBitmap = null;

            // The stream and the EXIF lookup both use the URI from the first intent passed to
            // execute; try-with-resources closes the stream.
            try (InputStream imageStream = activityRef.get().getContentResolver().openInputStream(intents[0].getData())) {

                rotatedBitmap = activityRef.get().applyExifRotation(
                        BitmapFactory.decodeStream(
                                imageStream
                        ), intents[0].getData());

                int height = rotatedBitmap.getHeight();
                int width = rotatedBitmap.getWidth();

                // Images taller than 1920 px are scaled to 1920 px high with the aspect ratio
                // kept, for example 3000x4000 becomes 1440x1920; integer division rounds the width
                // down.
                if (height > 1920) {
                    rotatedBitmap = Bitmap.createScaledBitmap(rotatedBitmap, (width * 1920) / height, 1920, true);
                }
            } catch (Exception e) {
                // Failures are only logged. If no bitmap was made, null comes back and both the
                // view and base64Wallpaper keep the previous image.
                e.printStackTrace();
            }

            if (rotatedBitmap != null) {

                GalleryBackgroundActivity activity = activityRef.get();
                if (activity == null) {
                    return null;
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                // The image is compressed as a quality 100 JPEG, and its Base64 text becomes
                // base64Wallpaper, which the save button writes out.
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                activity.base64Wallpaper = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            }

            return rotatedBitmap;
        }

        @Override
        public final void onPostExecute(Object obj) {
            Bitmap bitmap = (Bitmap) obj;

            super.onPostExecute(bitmap);
            // A screen already gone has nothing to show the image in.
            GalleryBackgroundActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activityRef.get().loadingView.setVisibility(View.GONE);

            if (bitmap != null) {
                activityRef.get().wallpaperView.setImageBitmap(bitmap);
                activityRef.get().wallpaperView.refreshDrawableState();
            }

            // A new image always starts unblurred, in line with the overlay removed in
            // onActivityResult.
            PreferenceUtils.getInstance(activity).putBoolean("is_blur", false);
        }
    }

    /**
     * Stores the image currently shown in wallpaperView, then asks ControlCenterService to pick it
     * up.
     */
    public static final class SaveWallpaperTask extends AsyncTask {
        public final WeakReference<GalleryBackgroundActivity> activityRef;

        public SaveWallpaperTask(GalleryBackgroundActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final Object doInBackground(Object[] params) {
            Context context = activityRef.get();
            if (context == null) {
                return null;
            }

            // The view must hold a BitmapDrawable here, such as the one setImageBitmap gives it.
            BitmapDrawable drawable = (BitmapDrawable) activityRef.get().wallpaperView.getDrawable();
            Bitmap bitmap = drawable.getBitmap();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            byte[] imageBytes = baos.toByteArray();
            String base64Image = Base64.encodeToString(imageBytes, Base64.DEFAULT);

            // Saved with the true flag, unlike the false flag used by the save button and by the
            // load in onCreate.
            WallpaperStore.saveWallpaper(context, base64Image, true);

            // The service starts only when both the draw-over-apps and modify-system-settings
            // permissions are granted; otherwise the image is stored and no update is sent.
            if (Settings.canDrawOverlays(context) && Settings.System.canWrite(context)) {

                Intent intent = new Intent(context, ControlCenterService.class);
                intent.setAction("com.control.iso.action.updatewallapper");
                context.startService(intent);
            }

            return null;
        }

        @Override
        public final void onPostExecute(Object unused) {
            super.onPostExecute((Void) unused);
        }
    }
}
