/*
 * Reads whether location services are on and opens their settings screen; the state is read fresh
 * on each call.
 */
package app.controlcenter.device;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Location services: state 1 is on. Only the system may switch them, so the tile opens the
 * location settings.
 */
public final class LocationController {
    public final Context context;

    public LocationController(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    public int getState() {
        // API 28 added LocationManager.isLocationEnabled; older versions read the LOCATION_MODE
        // secure setting instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return manager != null && manager.isLocationEnabled() ? 1 : 0;
        }
        // A missing setting counts as off, and any mode other than off, such as battery saving,
        // counts as on.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF ? 1 : 0;
    }

    public void openSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
