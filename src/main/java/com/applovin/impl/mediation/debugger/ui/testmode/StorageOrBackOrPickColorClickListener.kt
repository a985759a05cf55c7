package com.applovin.impl.mediation.debugger.ui.testmode

import android.Manifest
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import com.calrinia.notificationcenter.ios.activities.permission.PermissionActivity

/**
 * Click listener that carries its target and its kind. Kind 3: the media/storage switch of the
 * permission checklist; kind 1: the background screen's back button; kind 4: the bar's colour picker.
 */
class StorageOrBackOrPickColorClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            3 -> {
                val activity = target as PermissionActivity
                // From API 33 images are asked first and videos after them (MultiTaskCallback);
                // older versions ask for both storage permissions at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.mediaImagesPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES)
                } else {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        activity.mediaPermissionRequestCode
                    )
                }
            }
            1 -> {
                val activity = target as com.calrinia.notificationcenter.ios.activities.background.BackgroundActivity
                activity.onBackPressed()
            }
            4 -> {
                val activity = target as com.calrinia.notificationcenter.ios.activities.position.PositionActivity
                activity.showColorPickerDialog()
            }
        }
    }
}
