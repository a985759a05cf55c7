/*
 * Starts ControlCenterService in its foreground mode with the icon flag set to false, but only
 * when the app may draw overlays, and closes itself either way without showing a layout.
 */
package com.calrinia.notificationcenter.ios.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.calrinia.notificationcenter.ios.service.ControlCenterService;

public class HideControlActivity extends base.BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ControlCenterService.class);
        intent.setAction("com.control.iso.action.startforeground");
        intent.putExtra("is_show_icon", false);
        if (!Settings.canDrawOverlays(this)) {
            finish();
            return;
        }
        this.startService(intent);
        finish();
    }
}
