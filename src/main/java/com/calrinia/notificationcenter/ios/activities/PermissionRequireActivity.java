/*
 * Keeps the user out of MainActivity until the overlay permission is held, and meanwhile walks
 * them through the other grants. On every resume it asks for the first missing permission among
 * system write settings, camera and storage. It then redraws which of two panels is visible, and
 * it opens MainActivity and finishes once overlays may be drawn. Write settings go through the
 * system settings screen; camera and storage go through RequestPermissionActivity, which handles
 * one runtime permission per launch.
 */
package com.calrinia.notificationcenter.ios.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.ToastHelper;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.main.MainActivity;

import action.PermissionClickListener;

import utils.PermissionChecker;

public class PermissionRequireActivity extends base.BaseActivity {

    /**
     * othersLayout is shown only when write settings, camera and storage are all granted, and
     * runtimeLayout is shown otherwise; after onCreate or onPostResume exactly one of the two is
     * visible.
     */
    public RelativeLayout othersLayout;
    public LinearLayout runtimeLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_require);
        othersLayout = findViewById(R.id.rlOthers);
        runtimeLayout = findViewById(R.id.llRuntime);
        findViewById(R.id.activity_permission_tvOk).setOnClickListener(new PermissionClickListener(this));
        // The same three-way check is repeated in onPostResume, so the panels also update after
        // returning from a settings or permission screen.
        if (!Settings.System.canWrite(this)
                || !PermissionChecker.hasPermission(this, Manifest.permission.CAMERA)
                || !PermissionChecker.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            runtimeLayout.setVisibility(View.VISIBLE);
            othersLayout.setVisibility(View.GONE);
        } else {
            runtimeLayout.setVisibility(View.GONE);
            othersLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // Runs on each resume, so coming back from one grant screen triggers the request for the
        // next missing permission.
        requestMissingPermission();
        if (!Settings.System.canWrite(this)
                || !PermissionChecker.hasPermission(this, Manifest.permission.CAMERA)
                || !PermissionChecker.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            runtimeLayout.setVisibility(View.VISIBLE);
            othersLayout.setVisibility(View.GONE);
        } else {
            runtimeLayout.setVisibility(View.GONE);
            othersLayout.setVisibility(View.VISIBLE);
        }
        // Only the overlay permission decides whether the main screen opens. While it is held, the
        // main screen opens and this gate closes.
        if (Settings.canDrawOverlays(this)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // Asks for the first permission that is still missing
    public final void requestMissingPermission() {
        Intent intent;
        // Order is write settings, then camera, then storage; each call makes at most one request,
        // and none when all three are held.
        if (!Settings.System.canWrite(this)) {
            intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            try {
                // The result is not read here; the next onPostResume rechecks the setting. The
                // toast shows only if the settings screen opened, because a missing screen throws
                // before it.
                this.startActivityForResult(intent, 1234);
                ToastHelper.showToast(this, 0, getString(R.string.str_permission_remind));
            } catch (ActivityNotFoundException exception) {
                exception.printStackTrace();
            }
        } else if (!PermissionChecker.hasPermission(this, Manifest.permission.CAMERA)) {
            intent = new Intent(this, RequestPermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("permission_extra", Manifest.permission.CAMERA);
            this.startActivity(intent);
        } else if (!PermissionChecker.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            intent = new Intent(this, RequestPermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("permission_extra", Manifest.permission.WRITE_EXTERNAL_STORAGE);
            this.startActivity(intent);
        }
    }
}
