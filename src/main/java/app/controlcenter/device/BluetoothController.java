/*
 * Reports and changes the Bluetooth radio for the panel's tile, looking up the adapter again on
 * every call so none is held between calls. getState and setState share the 1/0 encoding, and
 * openSettings is the fallback setState uses whenever the radio cannot be switched directly.
 */
package app.controlcenter.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * Bluetooth radio: state 1 is on, 0 off. Below Android 13 the adapter is switched directly; from
 * 13 on apps may no longer do that, so switching on asks the user through the system prompt and
 * switching off opens the Bluetooth settings.
 */
public final class BluetoothController {
    public final Context context;

    public BluetoothController(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the device has no Bluetooth service; callers treat that as off or as
     * nothing to do.
     */
    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    public int getState() {
        BluetoothAdapter adapter = adapter();
        try {
            // A SecurityException from the adapter is reported as off, the same as having no
            // adapter.
            return adapter != null && adapter.isEnabled() ? 1 : 0;
        } catch (SecurityException e) {
            return 0;
        }
    }

    @SuppressWarnings("deprecation")
    public void setState(int state) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // Only 1 means on; any other value, such as 2, switches the radio off.
                if (state == 1) {
                    adapter.enable();
                } else {
                    adapter.disable();
                }
            } else if (state == 1) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                openSettings();
            }
        } catch (SecurityException e) {
            // A refused call falls back to the Bluetooth settings screen, so the user can still
            // switch the radio.
            openSettings();
        }
    }

    public void openSettings() {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
