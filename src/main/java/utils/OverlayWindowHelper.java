package utils;

import android.content.Context;

/**
 * Keeps the application context for the overlay windows, set once when the service starts.
 */
public final class OverlayWindowHelper {
    public static Context context;

    private OverlayWindowHelper() {
    }

    public static void init(Context context) {
        OverlayWindowHelper.context = context.getApplicationContext();
    }
}
