package com.calrinia.notificationcenter.ios.activities.main

import ads.AdManager
import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ads.AppPreferences
import app.controlcenter.prefs.PreferenceUtils
import app.ui.PermissionDialog
import app.ui.support.ResultDispatcher
import app.ui.NavigationOrPositionClickListener
import base.BaseBindingActivity
import binding.SettingsBinding
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.GestureActivity
import com.calrinia.notificationcenter.ios.customview.SettingsItem
import com.calrinia.notificationcenter.ios.customview.SwitchButton
import com.calrinia.notificationcenter.ios.service.ControlCenterService
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.f_2
import config.AdState
import listeners.ActivityClickListener
import listeners.LanguageOrPositionClickListener
import listeners.MainSwitchListener
import listeners.PermissionSettingsClickListener
import listeners.PolicyOrCustomControlClickListener
import listeners.RecordOrAlertClickListener
import listeners.ShareOrColorTempClickListener
import listeners.TutorialOrPositionClickListener
import utils.PermissionChecker

/**
 * The main screen: the control center's on/off switch and the rows that open the other screens.
 */
class MainActivity : BaseBindingActivity<SettingsBinding>() {

    lateinit var preferenceHelper: AppPreferences

    /**
     * False while the screen sets the switch from the stored state, so that the switch listener
     * neither asks for permissions nor starts the service then.
     */
    var allowPermissionPrompt = true

    /**
     * Whether the next resume refreshes the switch. Cleared while a runtime permission request is
     * open (its result is handled on its own), set when the user is sent to the app's settings.
     */
    var pendingResume = true

    /** True while the share chooser is open, so that a second tap does not open another. */
    var shareChooserOpen = false

    val requiredPermissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
        } else {
            arrayOf(Manifest.permission.READ_PHONE_STATE)
        }

    // Screens whose return can change the switch (activation, record settings, colour
    // temperature, customize, backgrounds) refresh it; the others show the home ad again.
    val switchRefreshLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainSwitchListener(this))
    @Suppress("UNCHECKED_CAST")
    val adReloadLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ResultDispatcher(this, 3) as ActivityResultCallback<ActivityResult>
    )

    override fun inflateBinding(inflater: LayoutInflater): SettingsBinding {
        val view = inflater.inflate(R.layout.activity_main, null, false)
        return SettingsBinding(
            view as ConstraintLayout,
            view.findViewById<SettingsItem>(R.id.item_customize),
            view.findViewById<SettingsItem>(R.id.item_policy),
            view.findViewById<LinearLayout>(R.id.section_panel),
            view.findViewById<SettingsItem>(R.id.item_position),
            view.findViewById<SettingsItem>(R.id.item_background),
            view.findViewById<FrameLayout>(R.id.section_switch),
            view.findViewById<SettingsItem>(R.id.item_record),
            view.findViewById<LinearLayout>(R.id.section_tools),
            view.findViewById<SettingsItem>(R.id.item_color_temp),
            view.findViewById<LinearLayout>(R.id.section_help),
            view.findViewById<SettingsItem>(R.id.item_language),
            view.findViewById<SettingsItem>(R.id.item_tutorial),
            view.findViewById<SettingsItem>(R.id.item_share),
            view.findViewById<LinearLayout>(R.id.section_share),
            view.findViewById<SettingsItem>(R.id.item_rate),
            view.findViewById<LinearLayout>(R.id.section_policy),
            view.findViewById<FrameLayout>(R.id.spacer1),
            view.findViewById<FrameLayout>(R.id.spacer2),
            view.findViewById<SwitchButton>(R.id.switch_enable),
            view.findViewById<SwitchButton>(R.id.switch_unused)
        )
    }

    override fun initView() {
        binding.switchEnable.setOnSwitchChangeListener(MainSwitchListener(this))
        binding.sectionSwitch.setOnClickListener(ActivityClickListener(this, 0))
        binding.itemCustomize.setOnClickListener(PolicyOrCustomControlClickListener(this, 1))
        binding.itemPosition.setOnClickListener(LanguageOrPositionClickListener(this, 1))
        binding.itemBackground.setOnClickListener(NavigationOrPositionClickListener(this, 3))
        binding.itemRecord.setOnClickListener(RecordOrAlertClickListener(this, 1))
        binding.itemColorTemp.setOnClickListener(ShareOrColorTempClickListener(this, 1))
        binding.itemLanguage.setOnClickListener(LanguageOrPositionClickListener(this, 0))
        binding.itemTutorial.setOnClickListener(TutorialOrPositionClickListener(this, 0))
        binding.itemShare.setOnClickListener(ShareOrColorTempClickListener(this, 0))
        binding.itemRate.setOnClickListener(RecordOrAlertClickListener(this, 0))
        binding.itemPolicy.setOnClickListener(PolicyOrCustomControlClickListener(this, 0))
        findViewById<SettingsItem>(R.id.item_gesture).setOnClickListener {
            adReloadLauncher.launch(Intent(this, GestureActivity::class.java))
        }
        // Permissions skipped on the checklist are asked for once more here.
        if (!hasControlCenterAccess()) {
            PermissionDialog(this).show()
        }
        loadInterstitialAd()
        loadNativeAdAll()
        showHomeNativeAd()
    }

    override fun onResume() {
        super.onResume()
        if (pendingResume) {
            refreshState()
        }
        pendingResume = true
    }

    /** Overlay, write-settings and notification access: what the control center cannot run without. */
    private fun hasControlCenterAccess(): Boolean =
        Settings.canDrawOverlays(this) && Settings.System.canWrite(this) && PermissionChecker.hasNotificationAccess(this)

    /**
     * Shows the switch as the stored choice while every permission is held, and keeps the service
     * running to match it.
     */
    fun refreshState() {
        val runtimeGranted = requiredPermissions.all { PermissionChecker.hasPermission(this, it) }
        val enabled = hasControlCenterAccess() && runtimeGranted &&
            PreferenceUtils.getInstance(this).getBoolean("is_enable", false)
        allowPermissionPrompt = false
        binding.switchEnable.setChecked(enabled)
        allowPermissionPrompt = true
        if (enabled) {
            startControlCenterService()
        }
        binding.spacer2.visibility = View.VISIBLE
    }

    fun startControlCenterService() {
        val intent = Intent(this, ControlCenterService::class.java)
        intent.action = "com.control.iso.action.startforeground"
        ContextCompat.startForegroundService(this, intent)
    }

    fun stopControlCenterService() {
        stopService(Intent(this, ControlCenterService::class.java))
    }

    /** Loads the interstitial that goes before the next screen a row opens. */
    fun loadInterstitialAd() {
        if (AdState.adEnabled && f_2.f(this).c()) {
            AdManager.getInstance().loadInterstitial(this, AdState.adUnitId, object : callback.AdCallback() {
                override fun onInterstitialLoad(interstitialAd: Any?) {
                    AdState.pendingAd = interstitialAd
                }
            })
        }
    }

    /** Preloads the native ad that the activation screen shows. */
    fun loadNativeAdAll() {
        if (AdState.adsEnabled && AdState.nativeAd == null && f_2.f(this).c()) {
            AdManager.getInstance().loadNativeAd(this, object : AdManager() {
                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                    AdState.nativeAd = nativeAd
                }
            }, getString(R.string.native_all))
        }
    }

    /** Shows the home native ad preloaded by the intro, or collapses its holder. */
    fun showHomeNativeAd() {
        val ad = AdState.homeAd
        binding.spacer2.removeAllViews()
        if (ad != null && AdState.nativeHomeEnabled) {
            val adView = LayoutInflater.from(this).inflate(R.layout.layout_ads_native, null) as NativeAdView
            binding.spacer2.addView(adView)
            AdManager.getInstance().populateNativeAdView(ad, adView)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1900) {
            // The share chooser is closed.
            shareChooserOpen = false
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            binding.spacer2.visibility = View.VISIBLE
        } else if (requestCode == 1234) {
            refreshState()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != 1111 && requestCode != 1112) {
            return
        }
        binding.spacer2.visibility = View.VISIBLE
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            // The user asked to turn the control center on; now it can be.
            binding.switchEnable.setChecked(true)
        } else {
            val dialog = AlertDialog.Builder(this).create()
            dialog.setCancelable(false)
            dialog.setMessage(getString(R.string.string_you_need_to_enable_permission_to_use_this_features))
            dialog.setButton(
                DialogInterface.BUTTON_POSITIVE, getString(R.string.go_to_setting),
                PermissionSettingsClickListener(this, dialog)
            )
            dialog.show()
        }
    }
}
