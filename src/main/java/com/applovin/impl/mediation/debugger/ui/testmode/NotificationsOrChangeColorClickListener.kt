package com.applovin.impl.mediation.debugger.ui.testmode

import android.Manifest
import android.view.View
import androidx.core.app.ActivityCompat
import com.calrinia.notificationcenter.ios.activities.permission.PermissionActivity

/**
 * Click listener that carries its target and its kind. Kind 3: the notifications switch of the
 * permission checklist (shown from API 33); kind 4: the bar's change-colour row.
 */
class NotificationsOrChangeColorClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            3 -> {
                val activity = target as PermissionActivity
                ActivityCompat.requestPermissions(
                    activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), activity.permissionRequestCode
                )
            }
            4 -> {
                val activity = target as com.calrinia.notificationcenter.ios.activities.position.PositionActivity
                activity.showColorPickerDialog()
            }
        }
    }
}
