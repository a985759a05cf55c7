/*
 * Broadcast receiver that starts the control service in the foreground, but only when the app is
 * enabled and holds both overlay and write-settings permission.
 */
package com.calrinia.notificationcenter.ios.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.calrinia.notificationcenter.ios.service.ControlCenterService;

import app.controlcenter.prefs.PreferenceUtils;

public class AutoRebootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing is_enable preference counts as enabled, so the service starts unless the flag
        // was explicitly stored as false.
        if (!PreferenceUtils.getInstance(context).getBoolean("is_enable", true))
            return;
        if (!Settings.canDrawOverlays(context) || !Settings.System.canWrite(context)) {
            return;
        }
        // startForegroundService is needed because Android 8 and later block plain service starts
        // from the background.
        Intent serviceIntent = new Intent(context, ControlCenterService.class);
        serviceIntent.setAction("com.control.iso.action.startforeground");
        ContextCompat.startForegroundService(context, serviceIntent);
    }
}
