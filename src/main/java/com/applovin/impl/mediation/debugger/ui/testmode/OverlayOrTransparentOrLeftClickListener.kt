package com.applovin.impl.mediation.debugger.ui.testmode

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.calrinia.notificationcenter.ios.activities.permission.PermissionActivity

/**
 * Click listener that carries its target and its kind. Kind 3: the overlay switch of the
 * permission checklist; kind 1: the transparent-background button; kind 4: the left bar position.
 */
class OverlayOrTransparentOrLeftClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            3 -> {
                val activity = target as PermissionActivity
                // Set before launching; onResume consumes it when the settings page returns.
                activity.pendingAdRefresh = true
                try {
                    activity.startActivityForResult(
                        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName)), 1234
                    )
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            1 -> {
                // Transparent background: stored as type 3, and the running panel is told.
                val activity = target as com.calrinia.notificationcenter.ios.activities.background.BackgroundActivity
                activity.setWallpaperType(3)
            }
            4 -> {
                val activity = target as com.calrinia.notificationcenter.ios.activities.position.PositionActivity
                activity.highlightPosition(1)
                app.controlcenter.prefs.PreferenceUtils.getInstance(activity).putInt(1, "bar_position")
                activity.startOverlayService()
            }
        }
    }
}
