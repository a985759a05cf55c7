/*
 * Requests the single runtime permission named in the permission_extra intent extra and reacts to
 * the answer. If the storage permission is granted, ScreenShotActivity opens as well. finish is
 * overridden so that closing this activity also launches ShowControlActivity.
 */
package com.calrinia.notificationcenter.ios.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.ToastHelper;

import java.util.Objects;

public class RequestPermissionActivity extends base.BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            String permission = intent.getStringExtra("permission_extra");
            // With a missing or empty extra nothing is requested and the activity stays open,
            // since finish is only called from the result callback.
            if (permission != null && !permission.equals("")) {
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{permission}, 15);
            }
        }
    }

    @Override
    public final void finish() {
        super.finish();

        // Every exit through finish, a denial included, starts ShowControlActivity, which restarts
        // the control service with its icon when overlays are allowed.
        startActivity(new Intent(this, ShowControlActivity.class));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 15:
                // An empty result array, as after an interrupted request, counts as a denial.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastHelper.showToast(this, 0, "Permission request was denied");
                } else if (Objects.equals(permissions[0], Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent intent = new Intent(this, ScreenShotActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                finish();
                break;
            default:
                finish();
        }
    }
}
