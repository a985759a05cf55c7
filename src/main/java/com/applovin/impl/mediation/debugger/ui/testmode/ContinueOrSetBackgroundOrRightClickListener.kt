package com.applovin.impl.mediation.debugger.ui.testmode

import android.content.Intent
import android.view.View
import com.calrinia.notificationcenter.ios.activities.main.MainActivity
import com.calrinia.notificationcenter.ios.activities.permission.PermissionActivity

/**
 * Click listener that carries its target and its kind. Kind 2: Continue / Skip of the permission
 * checklist; kind 1: the set-background button; kind 3: the right bar position.
 */
class ContinueOrSetBackgroundOrRightClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            2 -> {
                val activity = target as PermissionActivity
                // The checklist has been seen: the intro goes straight to the main screen from now
                // on once every permission is held.
                activity.preferenceHelper.getPreferences().edit().putBoolean("show_permission", false).apply()
                val intent = Intent(activity, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
                activity.finish()
            }
            1 -> {
                // Set background: the theme on the current page becomes the panel's background.
                val activity = target as com.calrinia.notificationcenter.ios.activities.background.BackgroundActivity
                val page = activity.binding.viewPagerBackground.currentItem
                app.controlcenter.prefs.PreferenceUtils.getInstance(activity).putInt(page, "wallpaper_num")
                activity.setWallpaperType(0)
            }
            3 -> {
                val activity = target as com.calrinia.notificationcenter.ios.activities.position.PositionActivity
                activity.highlightPosition(2)
                app.controlcenter.prefs.PreferenceUtils.getInstance(activity).putInt(2, "bar_position")
                activity.startOverlayService()
            }
        }
    }
}
