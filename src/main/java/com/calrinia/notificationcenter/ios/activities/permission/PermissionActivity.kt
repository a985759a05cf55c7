/*
 * Shows a screen of permission switches for overlay, write-settings, media storage and
 * notifications, and keeps each switch, the done button's label and two native-ad holders in step
 * with what is granted. inflateBinding builds the binding, setupUi syncs the switches, may load an
 * ad and sets the label, and onCreate attaches one click handler per switch and one to the done
 * button. Runtime grant results arrive in onRequestPermissionsResult. Results from other screens
 * arrive in onActivityResult and onResume, which re-read the system state rather than any field.
 * The adLoaded flag is shared by the ad callbacks and onAdsReady.
 */
package com.calrinia.notificationcenter.ios.activities.permission

import app.ui.NavigationOrPositionClickListener
import ads.AdManager
import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.ui.listeners.AppSettingsClickListener
import app.ui.listeners.AppSettingsRetryClickListener
import base.BaseBindingActivity
import binding.ActivityPermissionBinding
import app.callbacks.MultiTaskCallback
import com.calrinia.notificationcenter.ios.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.f_2
import config.AdState
import app.ads.AppPreferences
import app.ui.support.ResultDispatcher

/**
 * Ad placement is handled the same way in most methods. When AdManager.getInstance().l() returns
 * true, frAds is hidden and frAds2 is shown. Otherwise both holders are hidden.
 */
class PermissionActivity : BaseBindingActivity<ActivityPermissionBinding>() {
    lateinit var preferenceHelper: AppPreferences
    /**
     * Read and cleared only in onResume, so a true value makes the next resume reapply the ad
     * holder visibility once.
     */
    var pendingAdRefresh = false
    /**
     * Set true when a native ad arrives and false when it is closed. onAdsReady checks it so that
     * a second load is not started while an ad is already held.
     */
    var adLoaded = false
    /**
     * Request code matched in onRequestPermissionsResult for the notification branch, which reads
     * only the first grant result.
     */
    val permissionRequestCode = 3
    /**
     * Request code matched in onRequestPermissionsResult for the media branch, which requires the
     * first two grant results to both be granted.
     */
    val mediaPermissionRequestCode = 4

    /**
     * Activity result launchers must be registered before the activity is started, so they are
     * created in field initialisers rather than in a click handler.
     */
    val mediaImagesPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), MultiTaskCallback(this, 3) as ActivityResultCallback<Boolean>
    )
    val mediaVideoPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), ResultDispatcher(this, 4) as ActivityResultCallback<Boolean>
    )

    /**
     * Sets the done button to string_continue when at least one tracked permission is granted, and
     * to tt_txt_skip when none is. For example, if only overlay is granted the label reads
     * string_continue. Any single grant is enough; the label does not wait for all of them.
     */
    fun updateContinueButton() {
        // S_V2 is API 32, so this branch runs on API 33 and up. That is where POST_NOTIFICATIONS
        // exists as a runtime permission and is added to the check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            if (Settings.canDrawOverlays(this) || Settings.System.canWrite(this) || hasMediaPermissions() || ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                requireBinding().btnDone.text = getString(R.string.string_continue)
            } else {
                requireBinding().btnDone.text = getString(R.string.tt_txt_skip)
            }
        } else {
            // Below API 33 the notification permission is left out, so only overlay,
            // write-settings and media decide the label.
            if (Settings.canDrawOverlays(this) || Settings.System.canWrite(this) || hasMediaPermissions()) {
                requireBinding().btnDone.text = getString(R.string.string_continue)
            } else {
                requireBinding().btnDone.text = getString(R.string.tt_txt_skip)
            }
        }
    }

    /**
     * Both permissions in the pair must be granted. If images are granted but video is not, or
     * storage read is granted but write is not, this returns false and the storage switch stays
     * off.
     */
    fun hasMediaPermissions(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_MEDIA_VIDEO
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            // Android 12 and below
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }


    /**
     * Each switch shows the on drawable and is disabled once its permission is granted, so it
     * cannot be tapped again. A switch that is off stays enabled. opTopState tracks overlay,
     * changeSystemSettingsState tracks write-settings, storageState tracks media and
     * notificationState tracks notifications.
     */
    fun updateSwitchStates() {

        // Overlay and write-settings are special permissions read through Settings rather than
        // checkSelfPermission, so they reflect changes made on the system settings screens.
        if (Settings.canDrawOverlays(this)) {
            requireBinding().opTopState.setBackgroundResource(R.drawable.ic_switch_on)
            requireBinding().opTopState.isEnabled = false
        } else {
            requireBinding().opTopState.setBackgroundResource(R.drawable.ic_switch_off)
            requireBinding().opTopState.isEnabled = true
        }
        if (Settings.System.canWrite(this)) {
            requireBinding().changeSystemSettingsState.setBackgroundResource(R.drawable.ic_switch_on)
            requireBinding().changeSystemSettingsState.isEnabled = false
        } else {
            requireBinding().changeSystemSettingsState.setBackgroundResource(R.drawable.ic_switch_off)
            requireBinding().changeSystemSettingsState.isEnabled = true
        }
        if (hasMediaPermissions()) {
            requireBinding().storageState.setBackgroundResource(R.drawable.ic_switch_on)
            requireBinding().storageState.isEnabled = false
        } else {
            requireBinding().storageState.setBackgroundResource(R.drawable.ic_switch_off)
            requireBinding().storageState.isEnabled = true
        }
        // This check runs on every API level. The row that holds this switch is hidden below API
        // 33 by setupUi.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            requireBinding().notificationState.setBackgroundResource(R.drawable.ic_switch_on)
            requireBinding().notificationState.isEnabled = false
        } else {
            requireBinding().notificationState.setBackgroundResource(R.drawable.ic_switch_off)
            requireBinding().notificationState.isEnabled = true
        }

    }

    /**
     * A system settings screen opened for overlay or write-settings returns here, so only the
     * label is refreshed at this point. The switches are refreshed in onResume.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        updateContinueButton()
    }

    /**
     * requireBinding() is used only after super.onCreate returns. Each switch and the done button
     * gets its own listener instance, built with this activity and an integer argument.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireBinding().changeSystemSettingsState.setOnClickListener(NavigationOrPositionClickListener(this, 4))
        requireBinding().opTopState.setOnClickListener(
            com.applovin.impl.mediation.debugger.ui.testmode.OverlayOrTransparentOrLeftClickListener(this, 3)
        )
        requireBinding().storageState.setOnClickListener(
            com.applovin.impl.mediation.debugger.ui.testmode.StorageOrBackOrPickColorClickListener(this, 3)
        )
        requireBinding().btnDone.setOnClickListener(
            com.applovin.impl.mediation.debugger.ui.testmode.ContinueOrSetBackgroundOrRightClickListener(this, 2)
        )
        requireBinding().notificationState.setOnClickListener(
            com.applovin.impl.mediation.debugger.ui.testmode.NotificationsOrChangeColorClickListener(this, 3)
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The request code picks the branch. If a request ends with an empty grantResults array,
        // no switch or ad holder is changed here and only the label is refreshed at the end.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            if (grantResults.isNotEmpty()) {
                // Only the first result decides the outcome, so a notification request is expected
                // to carry a single permission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requireBinding().notificationState.setBackgroundResource(R.drawable.ic_switch_on)
                    requireBinding().notificationState.isEnabled = false
                    // On a grant, l() decides the ad placement. When it is true frAds2 is
                    // shown, otherwise both ad holders are hidden. frAds is hidden in both
                    // cases.
                    if (AdManager.getInstance().l()) {
                        requireBinding().frAds.visibility = View.GONE
                        requireBinding().frAds2.visibility = View.VISIBLE
                    } else {
                        requireBinding().frAds.visibility = View.GONE
                        requireBinding().frAds2.visibility = View.GONE
                    }
                } else {
                    // On denial the switch is turned back on for tapping and both ad holders are
                    // hidden while the dialog is up. The dialog cannot be cancelled, so it closes
                    // only through its settings button.
                    requireBinding().notificationState.setBackgroundResource(R.drawable.ic_switch_off)
                    requireBinding().notificationState.isEnabled = true
                    requireBinding().frAds.visibility = View.GONE
                    requireBinding().frAds2.visibility = View.GONE
                    val dialog = AlertDialog.Builder(this).create()
                    dialog.setCancelable(false)
                    val message = getString(R.string.string_you_need_to_enable_permission_to_use_this_features)
                    dialog.setMessage(message)
                    // The positive button receives the dialog itself, so its listener can act on
                    // this exact dialog instance.
                    dialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        getString(R.string.go_to_setting),
                        AppSettingsClickListener(this, dialog)
                    )
                    dialog.show()
                }
            }
        } else if (requestCode == mediaPermissionRequestCode && grantResults.isNotEmpty()) {
            // Both entries must be granted for the switch to turn on. If the first is granted and
            // the second denied, the else branch shows the settings dialog.
            val firstGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED
            val secondGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED
            if (firstGranted && secondGranted) {
                requireBinding().storageState.setBackgroundResource(R.drawable.ic_switch_on)
                requireBinding().storageState.isEnabled = false
                if (AdManager.getInstance().l()) {
                    requireBinding().frAds.visibility = View.GONE
                    requireBinding().frAds2.visibility = View.VISIBLE
                } else {
                    requireBinding().frAds.visibility = View.GONE
                    requireBinding().frAds2.visibility = View.GONE
                }
            } else {
                requireBinding().storageState.setBackgroundResource(R.drawable.ic_switch_off)
                requireBinding().storageState.isEnabled = true
                requireBinding().frAds.visibility = View.GONE
                requireBinding().frAds2.visibility = View.GONE
                val dialog = AlertDialog.Builder(this).create()
                dialog.setCancelable(false)
                val message = getString(R.string.string_you_need_to_enable_permission_to_use_this_features)
                dialog.setMessage(message)
                // This branch uses AppSettingsRetryClickListener, while the notification branch
                // uses AppSettingsClickListener. Both receive the same arguments.
                dialog.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    getString(R.string.go_to_setting),
                    AppSettingsRetryClickListener(this, dialog)
                )
                dialog.show()
            }
        }
        // Runs after either branch and for an unmatched request code, so the label always reflects
        // the current grants once a result arrives.
        updateContinueButton()
    }

    /**
     * Starts at most one native ad request per call. Any exception thrown while setting up the
     * request is printed and swallowed, so the screen stays usable with no ad.
     */
    fun loadNativeAd() {
        try {
            // The pro flag or a false l() removes the views from both holders as well as hiding
            // them, so a previously shown ad does not linger.
            if (AdState.isProVersion || !AdManager.getInstance().l()) {
                requireBinding().frAds.removeAllViews()
                requireBinding().frAds2.removeAllViews()
                requireBinding().frAds.visibility = View.GONE
                requireBinding().frAds2.visibility = View.GONE
                return
            }
            if (AdManager.getInstance().l()) {
                requireBinding().frAds.visibility = View.GONE
                requireBinding().frAds2.visibility = View.VISIBLE
            } else {
                requireBinding().frAds.visibility = View.GONE
                requireBinding().frAds2.visibility = View.GONE
            }
            // The listener passed to loadNativeAd() decides where a loaded ad is placed. The last argument is
            // the ad unit string resource.
            AdManager.getInstance().loadNativeAd(this, object : AdManager() {

                // Clearing adLoaded here lets a later onAdsReady request a fresh ad.
                override fun onAdClosed() {
                    adLoaded = false
                    requireBinding().frAds.removeAllViews()
                    requireBinding().frAds2.removeAllViews()
                }

                // adLoaded is set before the view is built. If inflation or population then fails,
                // the flag stays true while both holders are emptied.
                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                    adLoaded = true
                    try {
                        // When l() is true, the small media layout goes into frAds2.
                        // Otherwise the permission layout goes into frAds. Each holder is
                        // emptied before adding, so it never holds more than one ad view.
                        if (AdManager.getInstance().l()) {
                            // The layout is inflated with no parent, so the FrameLayout's own
                            // params apply when the view is added. The cast requires the layout's
                            // root to be a NativeAdView.
                            val nativeAdView = LayoutInflater.from(this@PermissionActivity)
                                .inflate(R.layout.ads_native_small_media, null) as NativeAdView
                            requireBinding().frAds2.removeAllViews()
                            requireBinding().frAds2.addView(nativeAdView)
                            AdManager.getInstance().populateNativeAdView(nativeAd, nativeAdView)
                        } else {
                            val nativeAdView = LayoutInflater.from(this@PermissionActivity)
                                .inflate(R.layout.ads_native_permission, null) as NativeAdView
                            requireBinding().frAds.removeAllViews()
                            requireBinding().frAds.addView(nativeAdView)
                            AdManager.getInstance().populateNativeAdView(nativeAd, nativeAdView)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        requireBinding().frAds.removeAllViews()
                        requireBinding().frAds2.removeAllViews()
                    }
                }
            }, getString(R.string.native_permission))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides both holders but keeps their child views, unlike the pro path in loadNativeAd. Making
     * a holder visible again shows the same ad.
     */
    override fun hideAds() {
        requireBinding().frAds.visibility = View.GONE
        requireBinding().frAds2.visibility = View.GONE
    }

    /**
     * Intentionally empty; this screen takes no action when this base-class callback fires.
     */
    override fun onAdHidden() { }

    /**
     * Called on return from any settings screen or permission dialog. The switch states are
     * re-read every time, while the ad visibility is reapplied only when requested.
     */
    override fun onResume() {
        super.onResume()
        if (pendingAdRefresh) {
            if (AdManager.getInstance().l()) {
                requireBinding().frAds.visibility = View.GONE
                requireBinding().frAds2.visibility = View.VISIBLE

            } else {
                requireBinding().frAds.visibility = View.GONE
                requireBinding().frAds2.visibility = View.GONE
            }
            pendingAdRefresh = false
        }
        updateSwitchStates()
    }

    /**
     * Ad visibility is reapplied before the load check, so the holders are placed correctly even
     * when no new request is made.
     */
    override fun onAdsReady() {
        if (AdManager.getInstance().l()) {
            requireBinding().frAds.visibility = View.GONE
            requireBinding().frAds2.visibility = View.VISIBLE
        } else {
            requireBinding().frAds.visibility = View.GONE
            requireBinding().frAds2.visibility = View.GONE
        }
        // A new request is skipped when an ad is already held or when f_2.f(this).c() returns
        // false. The same call gates the load in setupUi.
        if (adLoaded || !f_2.f(this).c()) return
        loadNativeAd()
    }

    /**
     * Inflating with a null parent and attachToRoot false returns the layout's root view. That
     * root must be a ConstraintLayout for the cast at the end.
     */
    override fun inflateBinding(inflater: LayoutInflater): ActivityPermissionBinding {
        val view = inflater.inflate(R.layout.activity_permission, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.btnDone
        val btnDone = ViewBindings.findChildViewById(view, R.id.btnDone) as AppCompatButton?
        if (btnDone != null) {
            missingId = R.id.fr_ads
            val frAds = ViewBindings.findChildViewById(view, R.id.fr_ads) as FrameLayout?
            if (frAds != null) {
                missingId = R.id.fr_ads_2
                val frAds2 = ViewBindings.findChildViewById(view, R.id.fr_ads_2) as FrameLayout?
                if (frAds2 != null) {
                    missingId = R.id.layout_native
                    // Several children are only checked for presence and are not stored in the
                    // binding: layout_native, layout_native_2, ll_permission, the accessibility
                    // and flashlight states, the notification grant state, rl_top and txt_require.
                    if ((ViewBindings.findChildViewById(view, R.id.layout_native) as RelativeLayout?) != null) {
                        missingId = R.id.layout_native_2
                        if ((ViewBindings.findChildViewById(view, R.id.layout_native_2) as RelativeLayout?) != null) {
                            missingId = R.id.ll_permission
                            if ((ViewBindings.findChildViewById(view, R.id.ll_permission) as LinearLayoutCompat?) != null) {
                                missingId = R.id.ll_post_notification
                                val llPostNotification =
                                    ViewBindings.findChildViewById(view, R.id.ll_post_notification) as RelativeLayout?
                                if (llPostNotification != null) {
                                    missingId = R.id.permission_accessibility_grant_state
                                    if ((ViewBindings.findChildViewById(
                                            view,
                                            R.id.permission_accessibility_grant_state
                                        ) as AppCompatImageButton?) != null
                                    ) {
                                        missingId = R.id.permission_change_system_settings_grant_state
                                        val changeSystemSettingsState = ViewBindings.findChildViewById(
                                            view,
                                            R.id.permission_change_system_settings_grant_state
                                        ) as AppCompatImageButton?
                                        if (changeSystemSettingsState != null) {
                                            missingId = R.id.permission_flashlight_grant_state
                                            if ((ViewBindings.findChildViewById(
                                                    view,
                                                    R.id.permission_flashlight_grant_state
                                                ) as AppCompatImageButton?) != null
                                            ) {
                                                // notificationState is bound to
                                                // permission_notification. The separate
                                                // permission_notification_grant_state view is only
                                                // checked for presence.
                                                missingId = R.id.permission_notification
                                                val notificationState = ViewBindings.findChildViewById(
                                                    view,
                                                    R.id.permission_notification
                                                ) as AppCompatImageButton?
                                                if (notificationState != null) {
                                                    missingId = R.id.permission_notification_grant_state
                                                    if ((ViewBindings.findChildViewById(
                                                            view,
                                                            R.id.permission_notification_grant_state
                                                        ) as AppCompatImageButton?) != null
                                                    ) {
                                                        missingId = R.id.permission_op_top_grant_state
                                                        val opTopState = ViewBindings.findChildViewById(
                                                            view,
                                                            R.id.permission_op_top_grant_state
                                                        ) as AppCompatImageButton?
                                                        if (opTopState != null) {
                                                            missingId = R.id.permission_read_phone_state
                                                            val readPhoneState = ViewBindings.findChildViewById(
                                                                view,
                                                                R.id.permission_read_phone_state
                                                            ) as AppCompatImageButton?
                                                            if (readPhoneState != null) {
                                                                missingId = R.id.permission_storage_grant_state
                                                                val storageState = ViewBindings.findChildViewById(
                                                                    view,
                                                                    R.id.permission_storage_grant_state
                                                                ) as AppCompatImageButton?
                                                                if (storageState != null) {
                                                                    missingId = R.id.rl_top
                                                                    if ((ViewBindings.findChildViewById(
                                                                            view,
                                                                            R.id.rl_top
                                                                        ) as RelativeLayout?) != null
                                                                    ) {
                                                                        missingId = R.id.txt_require
                                                                        if ((ViewBindings.findChildViewById(
                                                                                view,
                                                                                R.id.txt_require
                                                                            ) as TextView?) != null
                                                                        ) {
                                                                            missingId = R.id.view_post_notification
                                                                            val viewPostNotification: View? =
                                                                                ViewBindings.findChildViewById(
                                                                                    view,
                                                                                    R.id.view_post_notification
                                                                                )
                                                                            if (viewPostNotification != null) {
                                                                                // The argument order must match the
                                                                                // ActivityPermissionBinding constructor. Swapping
                                                                                // two of the AppCompatImageButton arguments would
                                                                                // still compile but wire the wrong switch.
                                                                                return ActivityPermissionBinding(
                                                                                    view as ConstraintLayout,
                                                                                    btnDone,
                                                                                    frAds,
                                                                                    frAds2,
                                                                                    llPostNotification,
                                                                                    changeSystemSettingsState,
                                                                                    notificationState,
                                                                                    opTopState,
                                                                                    readPhoneState,
                                                                                    storageState,
                                                                                    viewPostNotification
                                                                                )
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null. getResourceName turns the id into its
        // package-qualified resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Switches are synced before any ad loads. The label is set last, after the post-notification
     * row and its divider are shown only on API 33 and up.
     */
    override fun setupUi() {
        updateSwitchStates()
        // The ad is requested only when f_2.f(this).c() returns true. onAdsReady applies the same
        // check later, along with adLoaded.
        if (f_2.f(this).c()) {
            loadNativeAd()
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). On older
        // versions there is nothing to request, so the row and its divider are removed from the
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireBinding().llPostNotification.visibility = View.VISIBLE
            requireBinding().viewPostNotification.visibility = View.VISIBLE
        } else {
            requireBinding().llPostNotification.visibility = View.GONE
            requireBinding().viewPostNotification.visibility = View.GONE
        }
        updateContinueButton()
    }
}
