package app.controlcenter.device;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Airplane mode. Apps may read the mode but not write it, so a toggle opens the system page
 * where the user flips it.
 */
public final class AirplaneController {
    public final Context context;

    public AirplaneController(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public void toggle() {
        openSettings();
    }

    public void openSettings() {
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
