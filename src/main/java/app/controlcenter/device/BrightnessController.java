package app.controlcenter.device;

import android.content.Context;
import android.provider.Settings;

/**
 * Screen brightness, auto-brightness and screen timeout, all in Settings.System (writing needs
 * the WRITE_SETTINGS grant). timeoutValues are in the order of the page's six timeout options.
 */
public final class BrightnessController {
    public final Context context;
    public final int[] timeoutValues = {15000, 30000, 60000, 120000, 300000, 600000};

    public BrightnessController(Context context) {
        this.context = context;
    }

    public void setTimeout(int index) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeoutValues[index]);
    }

    public boolean isAutoBrightness() {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /** Sets the screen brightness, 0..255. */
    public void setBrightness(int brightness) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }
}
