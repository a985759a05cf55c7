/*
 * Switches Wi-Fi or opens its settings, through the Android version-dependent route. Before
 * Android 10, ToggleTask flips the radio directly through WifiManager. From Android 10 on, it
 * opens the system Wi-Fi panel so the user can switch it.
 */
package app.controlcenter.device;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

public final class WifiController {
    public final WifiManager wifiManager;
    public final Context context;

    public WifiController(final Context context) {
        this.context = context;
        // The WifiManager is taken from the application context rather than the passed one.
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Runs the toggle off the main thread; it has no result.
     */
    public final class ToggleTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final Void doInBackground(Void... params) {
            // From Android 10 on, setWifiEnabled no longer changes the radio for ordinary apps, so
            // the settings panel is shown instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
            } else {
                final Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
                // Needed because the context may be a service rather than an activity.
                panelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(panelIntent);
            }
            return null;
        }
    }

    /** Runs the toggle task. */
    public final void toggle() {
        new ToggleTask().execute();
    }

    public final void openWifiSettings() {
        final Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // Cần thiết khi gọi từ context không phải từ Activity
        context.startActivity(intent);
    }
}
