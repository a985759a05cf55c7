/*
 * Captures one frame of the screen with MediaProjection and hands it to the control-center view as
 * its wallpaper. A single shared instance holds the projection consent (resultCode,
 * projectionData) and the capture objects. Until consent data is present, takeScreenshot launches
 * ScreenShotWallpaperActivity instead of capturing. Once it is present, CaptureTask builds a fresh
 * projection, virtual display and ImageReader, grabs the latest frame, strips the row padding and
 * releases everything again.
 */
package app.controlcenter.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.calrinia.notificationcenter.ios.activities.ScreenShotWallpaperActivity;
import com.calrinia.notificationcenter.ios.service.ControlCenterService;

import java.lang.ref.WeakReference;

public final class ScreenshotController {
    /**
     * Shared by every getInstance caller.
     */
    public static ScreenshotController instance;
    public final MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;
    public android.media.ImageReader imageReader;
    public ControlCenterService service;
    /**
     * Capture proceeds only when this is non-zero. Zero is Activity.RESULT_CANCELED, a refused
     * consent.
     */
    public int resultCode;
    public Intent projectionData;
    /**
     * Default-display size in pixels, refreshed on every capture.
     */
    public int width;
    public int height;

    public ScreenshotController(Context context) {
        projectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    /**
     * The first caller's context creates the instance. Later calls only replace service, and only
     * when the context is the ControlCenterService. Without that, service stays null, and
     * takeScreenshot and CaptureTask both need it.
     */
    public static ScreenshotController getInstance(final Context context) {
        if (instance == null) {
            instance = new ScreenshotController(context);
        }
        if (context instanceof ControlCenterService) {
            instance.service = (ControlCenterService) context;
        }
        return instance;
    }

    public final void takeScreenshot() {
        android.util.Log.d("TEST", "startScreenshot");
        if (projectionData == null) {
            if (projectionData == null) {
                final Intent intent = new Intent(service, ScreenShotWallpaperActivity.class);
                intent.putExtra("ScreenShotWallpaperActivity", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.startActivity(intent);
            }
        } else {
            if (projectionData != null) new CaptureTask(this).execute();
        }
    }

    /**
     * Acts only while a virtual display exists. Order: display, then the reader's listener and
     * buffers, then the projection. A second call, such as the one in finally after a successful
     * capture, finds virtualDisplay null and does nothing.
     */
    public final void releaseProjection() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
            if (imageReader != null) {
                imageReader.setOnImageAvailableListener(null, null);
                // Closing the reader frees its buffers and any image still held from it.
                imageReader.close();
            }

            if (mediaProjection != null) {
                mediaProjection.stop();
                mediaProjection = null;
            }
        }
    }

    /**
     * Static and holding the controller weakly, so a queued task does not keep the controller
     * reachable.
     */
    public static final class CaptureTask extends android.os.AsyncTask<Void, Void, Bitmap> {
        public final WeakReference<ScreenshotController> weakReference;

        public CaptureTask(final ScreenshotController controller) {
            weakReference = new WeakReference<>(controller);
        }

        @Override
        public final Bitmap doInBackground(Void... voids) {
            Bitmap bitmap = null;
            try {
                // Capture the screen's content as a bitmap
                if (weakReference.get().resultCode != 0 && weakReference.get().projectionData != null) {
                    android.util.Log.d("TEST111", "doInBackground1");
                    // create a MediaProjection
                    if (weakReference.get().mediaProjection != null) {
                        weakReference.get().mediaProjection.stop();
                        weakReference.get().mediaProjection = null;
                    }
                    // Each capture builds a new projection from the stored consent, stopping any
                    // previous one first.
                    weakReference.get().mediaProjection = weakReference.get().projectionManager.getMediaProjection(weakReference.get().resultCode, weakReference.get().projectionData);
                    android.util.Log.d("TEST111", "doInBackground2");
                    if (weakReference.get().mediaProjection != null) {
                        // Android 14 creates no virtual display for a projection without a callback.
                        weakReference.get().mediaProjection.registerCallback(new MediaProjection.Callback() { }, new Handler(Looper.getMainLooper()));
                        final DisplayMetrics metrics = new DisplayMetrics();
                        ((WindowManager) weakReference.get().service.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
                        weakReference.get().width = metrics.widthPixels;
                        weakReference.get().height = metrics.heightPixels;
                        // Two buffers of RGBA_8888 at display size, matching the ARGB_8888 bitmap
                        // the bytes are copied into.
                        weakReference.get().imageReader = ImageReader.newInstance(weakReference.get().width, weakReference.get().height, PixelFormat.RGBA_8888, 2);
                        final DisplayMetrics displayMetrics = weakReference.get().service.getResources().getDisplayMetrics();
                        weakReference.get().virtualDisplay = weakReference.get().mediaProjection.createVirtualDisplay("Wallpaper", weakReference.get().width, weakReference.get().height, displayMetrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY, weakReference.get().imageReader.getSurface(), null, null);
                        // Frames reach the reader asynchronously, so right after the display is
                        // created there may be none. This tries now, then after 68 ms, then after
                        // another 36 ms, waiting at most about 104 ms.
                        Image image = weakReference.get().imageReader.acquireLatestImage();
                        if (image == null) {
                            Thread.sleep(68L);
                            image = weakReference.get().imageReader.acquireLatestImage();
                            if (image == null) {
                                Thread.sleep(36L);
                                image = weakReference.get().imageReader.acquireLatestImage();
                            }
                        }
                        // Still no frame: no screenshot this time, and the finally below releases.
                        if (image == null) return null;
                        Image.Plane plane = image.getPlanes()[0];
                        // Rows can be longer than width times pixel size. For example, rowStride
                        // 4352 with pixelStride 4 and width 1080 gives 4352 − 4320 = 32 bytes, so
                        // 8 extra pixels. The padded bitmap is 1088 wide, and the crop below keeps
                        // the first 1080 columns.
                        int offset = plane.getRowStride() - plane.getPixelStride() * image.getWidth();
                        Bitmap paddedBitmap = Bitmap.createBitmap(image.getWidth() + (offset / plane.getPixelStride()), image.getHeight(), Bitmap.Config.ARGB_8888);
                        paddedBitmap.copyPixelsFromBuffer(plane.getBuffer());
                        image.close();
                        bitmap = Bitmap.createBitmap(paddedBitmap, 0, 0, weakReference.get().width, weakReference.get().height);
                        weakReference.get().releaseProjection();
                    }
                }
            } catch (InterruptedException e) {
                // Rethrown, though the finally block still releases first.
                throw new RuntimeException(e);
            } catch (final Exception e) {
                android.util.Log.e("ALEX11111", e.toString());
            } catch (Throwable e) {
                if (weakReference.get().imageReader != null) {
                    weakReference.get().imageReader.close();
                }
            } finally {
                // Whatever failed above, the display and the projection do not keep running.
                weakReference.get().releaseProjection();
            }
            return bitmap;
        }

        @Override
        public final void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                long startTime = System.currentTimeMillis();
                weakReference.get().service.controlCenterView.setWallpaper(result);
                long endTime = System.currentTimeMillis();
                long timeTaken = endTime - startTime;
                android.util.Log.d("ControlCenterView", "setWallpaper " + timeTaken + "ms");
            }
        }
    }
}
