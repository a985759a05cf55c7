/*
 * Shows a policy dialog explaining why accessibility access is needed, and nothing else. onCreate
 * first sets white status and navigation bars. It then looks up the dialog view from the layout
 * that is in place after super.onCreate and wires its callback. Accepting opens the system
 * accessibility settings, shows a toast asking the user to turn the service on and closes the
 * screen. Cancelling fades the dialog out and then closes the screen.
 */
package com.calrinia.notificationcenter.ios.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.ToastHelper
import base.BaseBindingActivity as BaseActivity
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.databinding.ActivityAccessibilityServiceBinding
import com.calrinia.notificationcenter.ios.dialog.AccessibilityServiceDialog

class AccessibilityServiceActivity : BaseActivity<ActivityAccessibilityServiceBinding>() {
    /**
     * Kept so onCancel can animate the same view. It is set in onCreate before the callback is
     * registered, so the non-null assertion in onCancel holds.
     */
    private var policyDialog: AccessibilityServiceDialog? = null

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityAccessibilityServiceBinding {
        return ActivityAccessibilityServiceBinding.inflate(layoutInflater)
    }

    override fun initData() {
    }

    override fun hideAds() {
    }

    override fun showAds() {
    }

    override fun initView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window: Window = this.window
        // Bar colors only take effect when the window draws the system bar backgrounds and the
        // status bar is not translucent, hence these two flag changes before the colors are set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = 10000
        window.navigationBarColor = Color.WHITE
        window.statusBarColor = Color.WHITE
        // The cast throws if dialog_policy is missing from the layout or is a different view type.
        val dialog = findViewById<View>(R.id.dialog_policy) as AccessibilityServiceDialog
        policyDialog = dialog
        dialog.setPolicyResult(object : AccessibilityServiceDialog.PolicyCallback {
            override fun onAccept() {
                val intent = Intent("android.settings.ACCESSIBILITY_SETTINGS")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // If no activity handles the settings action, the exception is only logged, and
                // the toast and finish still run.
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                ToastHelper.showToast(
                    this@AccessibilityServiceActivity,
                    1,
                    "Turn on accessibility for " + getString(R.string.app_name) + " to use this function"
                )
                finish()
            }

            override fun onCancel() {
                // This fades the dialog over 300 ms, then closes the screen.
                policyDialog!!.animate().alpha(0.0f).setDuration(300L).withEndAction { finish() }.start()
            }
        })
    }
}
