/*
 * Welcome screen with two actions: accepting stores the privacy agreement flag and moves on, and
 * the privacy link opens BrowserWebActivity with a title and an address.
 */
package com.calrinia.notificationcenter.ios.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.main.MainActivity;

import app.controlcenter.prefs.PreferenceUtils;

public class WellComeActivity extends base.BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wellcome);
        findViewById(R.id.actionOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                PreferenceUtils.getInstance(WellComeActivity.this).putBoolean("agree_privacy_policy", true);
                // If either grant is missing, overlays or write settings, the user goes to
                // PermissionRequireActivity and this screen closes; with both held, MainActivity
                // opens and this screen is not finished.
                if (!Settings.canDrawOverlays(WellComeActivity.this)
                        || !Settings.System.canWrite(WellComeActivity.this)) {
                    startActivity(new Intent(WellComeActivity.this, PermissionRequireActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(WellComeActivity.this, MainActivity.class));
                }
            }
        });
        findViewById(R.id.privacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The policy page opens and this screen finishes without storing the agreement
                // flag.
                Intent intent = new Intent(WellComeActivity.this, BrowserWebActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extrs_title", getString(R.string.PrivatePolicy));
                intent.putExtra("extrs_url", "https://privacy.example/policy");
                WellComeActivity.this.startActivity(intent);
                finish();
            }
        });
    }
}
