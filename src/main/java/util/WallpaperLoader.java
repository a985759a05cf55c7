/*
 * Scales a captured bitmap down to the screen size off the main thread, then sets the result on
 * the target view once done.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * Puts a captured screen image into the panel's background view, scaled off the main thread to at
 * most the screen's size.
 */
public final class WallpaperLoader extends AsyncTask<Void, Void, Bitmap> {
    public final Bitmap source;
    public final ImageView target;
    public final int maxWidth, maxHeight;

    public WallpaperLoader(Context context, Bitmap source, ImageView target) {
        this.source = source;
        this.target = target;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // At least 1, so zero display metrics cannot drive the scale to 0.
        maxWidth = Math.max(1, metrics.widthPixels);
        maxHeight = Math.max(1, metrics.heightPixels);
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        // Fits both sides and never enlarges: on a 1080x1920 screen a 2160x3840 capture gets 0.5
        // and becomes 1080x1920, while a 500x800 one gets 1 and is returned as is.
        float scale = Math.min(1f, Math.min(maxWidth / (float) source.getWidth(), maxHeight / (float) source.getHeight()));
        if (scale >= 1f) return source;
        return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        target.setImageBitmap(bitmap);
    }
}
