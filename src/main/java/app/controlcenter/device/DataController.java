package app.controlcenter.device;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Mobile data. Apps may read whether it is on but not switch it, so a toggle opens the system
 * internet panel (Android 10+) or the mobile network settings where the user switches it.
 */
public final class DataController {
    public final Context context;

    public DataController(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return manager.isDataEnabled();
            }
            return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
        } catch (SecurityException e) {
            return false;
        }
    }

    public void toggle() {
        Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
                : new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
