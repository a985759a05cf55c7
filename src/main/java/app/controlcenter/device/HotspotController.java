package app.controlcenter.device;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * Personal hotspot: state 1 is on. The state is only reachable through the hidden
 * isWifiApEnabled, and only the system may switch tethering, so a toggle opens the tethering
 * settings (the wireless settings where the device has no such screen).
 */
public final class HotspotController {
    public final Context context;

    public HotspotController(Context context) {
        this.context = context;
    }

    public int getState() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            Method method = wifiManager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return Boolean.TRUE.equals(method.invoke(wifiManager)) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public void toggle() {
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.TetherSettings");
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
