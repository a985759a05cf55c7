/*
 * Asks for the permissions a screen recording needs, then for screen-capture consent, then counts
 * down and starts the recorder service. onCreate checks storage access, plus the microphone when
 * the audio preference is on. If all are granted it opens the capture prompt with request code 1;
 * otherwise it requests them with code 2, first through a rationale dialog when the system says
 * one should be shown. onRequestPermissionsResult opens the same prompt once every permission is
 * granted. onActivityResult either runs the countdown and hands the consent to
 * ScreenRecorderService, or takes the stop path: a toast, a local STOP broadcast and finish.
 */
package com.calrinia.notificationcenter.ios.activities.screenRecord;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.service.ScreenRecorderService;

import base.BaseActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import compat.WindowAttrsHelper;
import app.controlcenter.prefs.PreferenceUtils;
import app.screenrecord.RequestPermissionsOnClickListener;

public class ScreenRecordActivity extends BaseActivity {
    public View countDownLayout;
    public TextView countDownText;
    /**
     * Set in onCreate before either request is made, so it is ready when
     * onRequestPermissionsResult opens the capture prompt.
     */
    public MediaProjectionManager projectionManager;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 belongs to the capture prompt, whether onCreate or onRequestPermissionsResult
        // opened it.
        if (requestCode != 1) {
            return;
        }
        // Any result but RESULT_OK, including a dismissed prompt, takes the stop path below.
        if (resultCode == RESULT_OK) {
            countDownLayout.setVisibility(View.VISIBLE);
            // Ticks each second for four seconds. Integer division truncates, so 3999 ms left
            // shows 3 and 999 ms shows 0.
            new CountDownTimer(4000, 1000) {
                @Override
                public final void onTick(long millisUntilFinished) {
                    countDownText.setText(Long.toString(millisUntilFinished / 1000));
                }

                @Override
                public final void onFinish() {
                    // The start broadcast goes out before the service is started, and the text is
                    // forced to "0" because the last tick may have shown 1.
                    Intent intent = new Intent("com.goat.controlcenter.ios.screenrecording.services.action.startrecording");
                    sendBroadcast(intent);
                    countDownText.setText("0");
                    Intent serviceIntent = new Intent(ScreenRecordActivity.this, ScreenRecorderService.class);
                    serviceIntent.putExtra("com.control.iso.screen.record.COMMAND", 0);
                    // The prompt's result code and data intent are the two values a
                    // MediaProjection is obtained from, so both are passed to the service.
                    serviceIntent.putExtra("com.control.iso.screen.record.req.result", resultCode);
                    serviceIntent.putExtra("android.intent.extra.INTENT", data);
                    startForegroundService(serviceIntent);
                    // Finishing only after the service intent is sent leaves nothing of this
                    // screen on top of what is recorded.
                    ScreenRecordActivity.this.finish();
                }
            }.start();
        } else {
            Toast.makeText(this, getText(R.string.record_setting_no_record_permission), Toast.LENGTH_SHORT).show();
            Intent stopIntent = new Intent();
            stopIntent.setAction("com.ulsan.koreatech.tools.controlcenter.action.STOP");
            LocalBroadcastManager.getInstance(this).sendBroadcast(stopIntent);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fullscreen plus no layout limits lets the countdown overlay cover the status bar area.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowAttrsHelper.apply(window.getAttributes());
        }
        setContentView(R.layout.activity_screen_record);
        countDownLayout = findViewById(R.id.layoutCountDown);
        countDownText = findViewById(R.id.tvCountDown);
        projectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        PackageManager packageManager = getPackageManager();
        String packageName = getPackageName();
        // PERMISSION_GRANTED is 0 and DENIED is -1, so OR-ing checks stays 0 only if all are
        // granted; 0 | -1 gives -1.
        int permissionCheck = 0;
        // The microphone permission is only checked and asked for while the audio preference is
        // on, and that preference defaults to false, as the settings screen shows it.
        boolean audioOn = PreferenceUtils.getInstance(this).getBoolean("audio_on_off", false);
        if (audioOn) {
            permissionCheck = 0 | packageManager.checkPermission("android.permission.RECORD_AUDIO", packageName);
        }
        // The storage check runs on every API level, even though on 33 and up the list requested
        // below holds READ_MEDIA_VIDEO instead.
        if ((permissionCheck | packageManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", packageName)) == 0) {
            startActivityForResult(projectionManager.createScreenCaptureIntent(), 1);
        } else {
            String[] permissions;
            if (audioOn) {
                if (android.os.Build.VERSION.SDK_INT >= 33) {
                    permissions = new String[]{"android.permission.READ_MEDIA_VIDEO", "android.permission.RECORD_AUDIO"};
                } else {
                    permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};
                }
            } else {
                if (android.os.Build.VERSION.SDK_INT >= 33) {
                    permissions = new String[]{"android.permission.READ_MEDIA_VIDEO"};
                } else {
                    permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                }
            }
            // The dialog is shown if the system wants a rationale for any one of the listed
            // permissions.
            boolean shouldShowPermissionDialog = false;
            for (String permission : permissions) {
                shouldShowPermissionDialog |= shouldShowRequestPermissionRationale(permission);
            }
            if (shouldShowPermissionDialog) {
                // The dialog is not cancelable, so only its buttons close it. Cancel takes the stop
                // path: the local STOP broadcast, then finish.
                new AlertDialog.Builder(this).setMessage(getText(R.string.record_setting_mic_to_record_audio)).setCancelable(false).setPositiveButton(com.calrinia.notificationcenter.ios.R.string.ok, new RequestPermissionsOnClickListener(this, permissions)).setNegativeButton(com.calrinia.notificationcenter.ios.R.string.cancel, (dialog, which) -> {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.ulsan.koreatech.tools.controlcenter.action.STOP"));
                    finish();
                }).create().show();
            } else {
                // Code 2 is the one onRequestPermissionsResult accepts.
                requestPermissions(permissions, 2);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 2) {
            return;
        }
        // An empty result array leaves the combined value at 0, so it proceeds to the capture
        // prompt just as a full grant does.
        int length = grantResults.length;
        int combinedResult = 0;
        for (int index = 0; index < length; index++) {
            combinedResult |= grantResults[index];
        }
        if (combinedResult == 0) {
            startActivityForResult(projectionManager.createScreenCaptureIntent(), 1);
        } else {
            Toast.makeText(this, getText(R.string.record_setting_no_record_permission), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction("com.ulsan.koreatech.tools.controlcenter.action.STOP");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        }
    }
}
