package compat;

import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

/**
 * Window attributes of the full-screen countdown.
 */
public final class WindowAttrsHelper {
    /** Lets the window reach into a display cutout on the short edges. */
    @RequiresApi(Build.VERSION_CODES.P)
    public static void apply(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
