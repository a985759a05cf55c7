/*
 * Takes a single screenshot through the MediaProjection API and saves it as a PNG. onCreate reuses
 * a capture grant kept in ScreenshotController or asks the user for one, and onActivityResult
 * stores a new grant there and schedules startProjection. startProjection builds a projection, and
 * startCapture mirrors the screen into an ImageReader through a virtual display. The first frame
 * launches CaptureTask, which tears the projection down, turns the frame into a cropped Bitmap and
 * hands it to ScreenShotSaver on a new thread, which saves it and closes the activity.
 */
package com.calrinia.notificationcenter.ios.activities;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.widget.Toast;

import androidx.activity.ToastHelper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

import app.controlcenter.device.ScreenshotController;

public class ScreenShotActivity extends base.BaseActivity {

    public MediaProjectionManager projectionManager;
    public Handler handler;
    public Display display;
    /**
     * resultCode and resultData hold the capture grant; startProjection does nothing while
     * resultCode is 0 or resultData is null.
     */
    public int resultCode = 0;
    public Intent resultData = null;
    public int densityDpi;
    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;
    public ImageReader imageReader;
    /**
     * Set in startProjection and used only for its directory check; saveBitmap writes under the
     * Pictures folder.
     */
    public String saveDirectory;
    /**
     * Screen size in pixels, taken in startCapture; it sizes both the ImageReader and the virtual
     * display.
     */
    public int width;
    public int height;
    public OrientationListener orientationListener;
    /**
     * Last display rotation seen by OrientationListener; it starts at 0, so the first callback in
     * any other rotation restarts the capture.
     */
    public int lastRotation;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100, the capture prompt started in onCreate, is handled here.
        if (requestCode != 100) return;
        // On refusal, any leftover display or projection is released before the activity closes.
        if (resultCode != RESULT_OK) {
            ToastHelper.showToast(this, Toast.LENGTH_SHORT, "Permission Denied");
            releaseVirtualDisplay();
            if (mediaProjection != null) {
                mediaProjection.stop();
                mediaProjection = null;
            }
            finish();
            return;
        }
        this.resultData = data;
        this.resultCode = resultCode;
        // The grant is copied to ScreenshotController so a later launch of this activity can skip
        // the prompt and use it in onCreate.
        ScreenshotController.getInstance(this).projectionData = resultData;
        ScreenshotController.getInstance(this).resultCode = resultCode;

        // startProjection runs 250 ms later through a Handler on this thread's looper, after the
        // finish call below has been issued.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                startProjection();
            }
        }, 250);

        finish();

        Log.e("TEST", "onActivityResult " + this.resultCode + " " + (this.resultData != null));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        densityDpi = getResources().getDisplayMetrics().densityDpi;
        display = getWindowManager().getDefaultDisplay();
        orientationListener = new OrientationListener(this);
        projectionManager = (MediaProjectionManager) getSystemService(
                Context.MEDIA_PROJECTION_SERVICE);
        // Reuse a capture permission that was already granted
        if(ScreenshotController.getInstance(this).projectionData != null){
            resultData = ScreenshotController.getInstance(this).projectionData;
            // A reused grant is always paired with RESULT_OK here, whatever code was saved with it
            // in the controller.
            resultCode = RESULT_OK;
            startProjection();
            finish();
            return;
        }
        // Without a stored grant, the system capture prompt opens and its answer arrives in
        // onActivityResult with request code 100.
        startActivityForResult(projectionManager.createScreenCaptureIntent(), 100);
    }

    public final void saveBitmap(Bitmap bitmap) throws IOException {
        // The name carries the time down to the second, so two saves within the same second get
        // the same file name.
        String format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(System.currentTimeMillis());
        String name = String.format("Control_center_ScreenShot_%s.png", format);
        // From Android 10, the image goes through MediaStore into Pictures/Control Center with no
        // file path needed; older versions write the file directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Control Center");
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream fos = resolver.openOutputStream(imageUri);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            Objects.requireNonNull(fos);
            fos.flush();
            fos.close();
            bitmap.recycle();
        } else {
            String path = android.support.v4.media.session.StringConcat.concat(new StringBuilder()
                    .append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()),
                    File.separator, "Control Center");
            File directory = new File(path);
            if (!directory.exists()) {
                // mkdir makes only the final folder; if the folder is still absent,
                // newOutputStream throws an IOException to the caller.
                directory.mkdir();
            }
            Log.e("Kiran", "dd");
            OutputStream fos = Files.newOutputStream(new File(path, name).toPath());
            Log.e("Kiran", path + name + "ss");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            bitmap.recycle();
            fos.flush();
            fos.close();
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.fromFile(new File(path, name))));
        }
    }

    public final void startCapture() {
        Point size = new Point();
        // The size follows the current rotation, which is why OrientationListener calls this
        // method again after a turn.
        display.getSize(size);
        width = size.x;
        height = size.y;
        Log.d("TEST", "Size: " + width + " " + height);

        // RGBA_8888 matches the ARGB_8888 Bitmap that CaptureTask copies into, at 4 bytes per
        // pixel; the reader holds at most 2 images at once.
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        virtualDisplay = mediaProjection.createVirtualDisplay("screencap", width, height, densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                imageReader.getSurface(), null, null);
        imageReader.setOnImageAvailableListener(new ImageAvailableListener(), null);
    }

    public final void startProjection() {
        // resultCode 0 equals RESULT_CANCELED, so a refused or absent grant starts nothing.
        if (resultCode == 0 || resultData == null) {
            return;
        }
        // Any earlier projection is stopped, so only one is active when a new one is made from the
        // stored grant.
        if (mediaProjection != null) {
            if (mediaProjection != null) {
                mediaProjection.stop();
                mediaProjection = null;
            }
        }
        if (mediaProjection == null) {
            mediaProjection = projectionManager.getMediaProjection(resultCode, resultData);
        }
        if (mediaProjection != null) {
            // Android 14 creates no virtual display for a projection without a callback.
            mediaProjection.registerCallback(new MediaProjection.Callback() { }, new Handler(Looper.getMainLooper()));
            saveDirectory = Environment.getExternalStoragePublicDirectory("download").getAbsolutePath() + "/Screenshots by Assistive Touch/";
            File storeDirectory = new File(saveDirectory);
            // Capture starts only if this directory exists or can be created, or from Android 10,
            // where saveBitmap needs no file path. Otherwise everything is released.
            if (storeDirectory.exists() || storeDirectory.mkdirs() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startCapture();
                // Rotation tracking starts only together with a capture, so a turn can rebuild the
                // display at the new size.
                if (orientationListener.canDetectOrientation()) {
                    orientationListener.enable();
                }
            } else {
                Log.e("TEST", "failed to create file storage directory.");
                releaseVirtualDisplay();
                if (mediaProjection != null) {
                    mediaProjection.stop();
                    mediaProjection = null;
                }
            }
        }
    }

    public final void releaseVirtualDisplay() {
        // The image listener is detached only when a display was present, and the reader itself
        // stays open here.
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
            if (imageReader != null) {
                imageReader.setOnImageAvailableListener(null, null);
            }
        }
    }

    /**
     * Every available frame starts a new CaptureTask, whose onPreExecute detaches this listener,
     * so later frames start no further task.
     */
    public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {

        @Override
        public final void onImageAvailable(ImageReader reader) {
            new CaptureTask(ScreenShotActivity.this).execute(reader);
        }
    }

    // Restarts the capture whenever the screen rotation changes
    public final class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);
        }

        /**
         * The angle argument is ignored; only a change in the display's rotation value rebuilds
         * the capture. Example: turning from rotation 0 to 1 releases the display, detaches the
         * listener and calls startCapture with the new size.
         */
        @Override
        public final void onOrientationChanged(int i) {
            synchronized (this) {
                int orientation = ScreenShotActivity.this.display.getRotation();
                if (orientation != ScreenShotActivity.this.lastRotation) {
                    ScreenShotActivity.this.lastRotation = orientation;
                    try {
                        if (ScreenShotActivity.this.virtualDisplay != null) {
                            ScreenShotActivity.this.virtualDisplay.release();
                        }
                        if (ScreenShotActivity.this.imageReader != null) {
                            ScreenShotActivity.this.imageReader.setOnImageAvailableListener(null, null);
                        }
                        startCapture();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static final class CaptureTask extends AsyncTask<ImageReader, Void, String> {
        public final WeakReference<ScreenShotActivity> activityRef;

        public CaptureTask(ScreenShotActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final String doInBackground(ImageReader... readers) {
            try {
                // The reader argument is ignored; the frame is read from the activity's current
                // imageReader.
                Image image = activityRef.get().imageReader.acquireLatestImage();
                if (image != null) {
                    Image.Plane[] planes = image.getPlanes();
                    Image.Plane plane = planes[0];
                    int pixelStride = plane.getPixelStride();
                    int rowStride = plane.getRowStride();
                    // Rows can be wider than the image. Example: width 1080, pixelStride 4 and
                    // rowStride 4352 give rowPadding 4352 - 4320 = 32 bytes, so the bitmap is 1080
                    // + 32 / 4 = 1088 pixels wide to take the buffer as is, and the crop below
                    // trims it back.
                    int rowPadding = rowStride - (pixelStride * image.getWidth());
                    Bitmap bitmap = Bitmap.createBitmap(image.getWidth() + rowPadding / pixelStride, image.getHeight(), Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(plane.getBuffer());
                    Rect crop = image.getCropRect();
                    Bitmap cropped = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
                    Log.e("KiranTEst", cropped.getByteCount() + "ss");
                    // Saving runs on its own thread, so the file writing happens outside this
                    // task.
                    new Thread(new ScreenShotSaver(this, cropped)).start();
                }
                if (image != null) {
                    image.close();
                }
                if (activityRef.get().imageReader != null) {
                    activityRef.get().imageReader.close();
                }
            } catch (Throwable e) {
                // A frame that cannot be read or converted gives no screenshot; the reader is
                // closed as after a good frame.
                if (activityRef.get().imageReader != null) {
                    activityRef.get().imageReader.close();
                }
            }
            return null;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            activityRef.get().releaseVirtualDisplay();
            if (activityRef.get().mediaProjection != null) {
                activityRef.get().mediaProjection.stop();
                activityRef.get().mediaProjection = null;
            }
            // With the frame taken, a rotation has no capture left to restart.
            activityRef.get().orientationListener.disable();
        }

        @Override
        public final void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }
}
