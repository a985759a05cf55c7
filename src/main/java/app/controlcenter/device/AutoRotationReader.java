/*
 * Reads the system auto-rotate setting through the context's content resolver.
 */
package app.controlcenter.device;

import android.content.Context;
import android.provider.Settings;

public final class AutoRotationReader {
    public final Context context;

    public AutoRotationReader(Context context) {
        this.context = context;
    }

    public final int getAutoRotation() {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // A missing setting reads as 0, the same value the setting holds when auto-rotate is
            // off.
            return 0;
        }
    }
}
