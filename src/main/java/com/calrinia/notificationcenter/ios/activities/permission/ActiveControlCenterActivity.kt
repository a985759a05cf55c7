/*
 * Shows a permission screen with two switches, one for notification access and one for the
 * phone-state permission, plus a frame for a native ad. inflateBinding builds the view binding,
 * and every other member casts `binding` to ActivityActiveControlCenterBinding, so that method
 * must return that type. initView sets the phone-state switch, attaches the click listeners and
 * fills or hides the ad frame. onResume refreshes both switches each time the screen returns, and
 * permissionLauncher turns the phone-state switch on as soon as a request is granted. An ad comes
 * from the cached AdState.nativeAd when there is one; otherwise a load is started with a
 * NativeAdLoadListener bound to this activity.
 */
package com.calrinia.notificationcenter.ios.activities.permission

import app.gallery.CropOrSettingClickListener
import ads.AdManager
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import app.ui.DismissOrSettingClickListener
import com.calrinia.notificationcenter.ios.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.f_2
import config.AdState
import androidx.activity.result.contract.ActivityResultContracts
import binding.ActivityActiveControlCenterBinding
import kotlinx.coroutines.launch
import app.ui.listeners.NativeAdLoadListener
import app.ui.listeners.BackOrIncreaseClickListener
import utils.PermissionChecker
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * Each switch is disabled while it shows the on state and enabled while it shows off, so the
 * drawable and isEnabled are always set together.
 */
class ActiveControlCenterActivity : BaseActivity() {

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED. On a grant it turns the phone-state switch
     * on at once; the real resume that follows refreshes both switches.
     */
    val permissionLauncher =
        registerForActivityResult<String, Boolean>(
            ActivityResultContracts.RequestPermission()
        ) { granted: Boolean ->
            if (granted) {
                (binding as ActivityActiveControlCenterBinding).permissionPhoneCall.setBackgroundResource(R.drawable.ic_switch_on)
                (binding as ActivityActiveControlCenterBinding).permissionPhoneCall.isEnabled = false
            }
        }


    /**
     * The ad layout is inflated with no parent, and its root must be a NativeAdView, or the cast
     * throws ClassCastException.
     */
    fun showNativeAd(ad: NativeAd) {
        val inflater = LayoutInflater.from(this)
        // Clearing frAds first means repeated calls leave exactly one ad view in the frame, not a
        // growing stack.
        val nativeAdView = inflater.inflate(R.layout.ads_native_permission, null)
        val nativeAdLayout = nativeAdView as NativeAdView
        (binding as ActivityActiveControlCenterBinding).frAds.removeAllViews()
        (binding as ActivityActiveControlCenterBinding).frAds.addView(nativeAdView)
        // The view is populated after it is attached, so the ad fills a view that is already on
        // screen.
        AdManager.getInstance().populateNativeAdView(ad, nativeAdLayout)
    }

    /**
     * Notification access is not requested through permissionLauncher, so resuming is the only
     * point where its switch can change. It is set both ways, so access revoked in settings turns
     * the switch back off. The phone-state check has no off branch, so a revoked permission leaves
     * that switch as it was.
     */
    override fun onResume() {
        super.onResume()
        if (PermissionChecker.hasNotificationAccess(this)) {
            (binding as ActivityActiveControlCenterBinding).permissionNotification.setBackgroundResource(R.drawable.ic_switch_on)
            (binding as ActivityActiveControlCenterBinding).permissionNotification.isEnabled = false
        } else {
            (binding as ActivityActiveControlCenterBinding).permissionNotification.setBackgroundResource(R.drawable.ic_switch_off)
            (binding as ActivityActiveControlCenterBinding).permissionNotification.isEnabled = true
        }
        // The phone-state permission may have been granted by the request this screen made.
        if (PermissionChecker.hasPermission(this, android.Manifest.permission.READ_PHONE_STATE)) {
            (binding as ActivityActiveControlCenterBinding).permissionPhoneCall.setBackgroundResource(R.drawable.ic_switch_on)
            (binding as ActivityActiveControlCenterBinding).permissionPhoneCall.isEnabled = false
        }

    }

    /**
     * Intentionally empty; this screen reads no intent extras.
     */
    override fun setupExtras() {
    }

    /**
     * The body runs in lifecycleScope, so it is cancelled when the activity is destroyed. That
     * scope's default dispatcher is the main thread, so the view calls here are made on the UI
     * thread.
     */
    override fun initView() {
        lifecycleScope.launch {
            // The phone-state switch is set here, and turned on by onResume() once granted.
            if (PermissionChecker.hasPermission(this@ActiveControlCenterActivity,
                    android.Manifest.permission.READ_PHONE_STATE
                )
            ) {
                (binding as ActivityActiveControlCenterBinding).permissionPhoneCall.setBackgroundResource(R.drawable.ic_switch_on)
                (binding as ActivityActiveControlCenterBinding).permissionPhoneCall.isEnabled = false
            } else {
                (binding as ActivityActiveControlCenterBinding).permissionPhoneCall.setBackgroundResource(R.drawable.ic_switch_off)
                (binding as ActivityActiveControlCenterBinding).permissionPhoneCall.isEnabled = true
            }
            (binding as ActivityActiveControlCenterBinding).layoutNotification.setOnClickListener(DismissOrSettingClickListener(this@ActiveControlCenterActivity, 1))
            (binding as ActivityActiveControlCenterBinding).layoutPhoneCall.setOnClickListener(CropOrSettingClickListener(this@ActiveControlCenterActivity, 2))
            (binding as ActivityActiveControlCenterBinding).btnBack.setOnClickListener(BackOrIncreaseClickListener(this@ActiveControlCenterActivity, 0))
            // Ads show only when the AdState flag is on and the f_2 check also passes; if either
            // fails, the else branch empties and hides the frame.
            if (AdState.adsEnabled && f_2.f(this@ActiveControlCenterActivity).c()) {
                // A cached ad is shown directly, so moving between screens does not start a new
                // load each time.
                AdState.nativeAd?.let {
                    showNativeAd(it)
                } ?: run {
                    // With no cached ad, loading starts with the string resource native_all as its
                    // id.
                    AdManager.getInstance().loadNativeAd(
                        this@ActiveControlCenterActivity,
                        NativeAdLoadListener(this@ActiveControlCenterActivity),
                        getString(R.string.native_all)
                    )
                }
            } else {
                (binding as ActivityActiveControlCenterBinding).frAds.removeAllViews()
                (binding as ActivityActiveControlCenterBinding).frAds.visibility = View.GONE
            }
        }
    }

    /**
     * Intentionally empty; the listeners are attached in initView.
     */
    override fun setupListeners() {
    }

    /**
     * Unlike the else branch in initView, this only hides the frame, and any ad view stays inside
     * it.
     */
    override fun hideAdFrame() {
        (binding as ActivityActiveControlCenterBinding).frAds.visibility = View.GONE
    }

    /**
     * The layout is inflated with no parent and not attached. Eleven ids are checked, but only six
     * found views plus the root go into the binding. The other five are checked for presence only,
     * so removing any of them from the layout makes this method throw.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_active_control_center, null, false)
        // Each required view is looked up in turn; the id of the first missing one goes into the error.
        var id = R.id.btn_back
        // findChildViewById searches every descendant of the inflated root, not only its direct
        // children.
        val btnBack: ImageView? = ViewBindings.findChildViewById(view, R.id.btn_back)
        if (btnBack != null) {
            id = R.id.fr_ads
            val frAds: FrameLayout? = ViewBindings.findChildViewById(view, R.id.fr_ads)
            if (frAds != null) {
                id = R.id.iv_shield
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_shield) != null) {
                    id = R.id.layout_notification
                    val layoutNotification: RelativeLayout? = ViewBindings.findChildViewById(view, R.id.layout_notification)
                    if (layoutNotification != null) {
                        id = R.id.layout_phone_call
                        val layoutPhoneCall: RelativeLayout? = ViewBindings.findChildViewById(view, R.id.layout_phone_call)
                        if (layoutPhoneCall != null) {
                            id = R.id.ll_toolbar
                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ll_toolbar) != null) {
                                // The root cast runs only after the ll_toolbar check, so a root
                                // that is not a ConstraintLayout throws ClassCastException rather
                                // than the error below.
                                val root = view as ConstraintLayout
                                id = R.id.permission_notification
                                val permissionNotification: AppCompatImageButton? =
                                    ViewBindings.findChildViewById(view, R.id.permission_notification)
                                if (permissionNotification != null) {
                                    id = R.id.permission_phone_call
                                    val permissionPhoneCall: AppCompatImageButton? =
                                        ViewBindings.findChildViewById(view, R.id.permission_phone_call)
                                    if (permissionPhoneCall != null) {
                                        id = R.id.toolbar
                                        if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.toolbar) != null) {
                                            id = R.id.tv_notification_description
                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_notification_description) != null) {
                                                id = R.id.tv_title_control
                                                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_title_control) != null) {
                                                    return ActivityActiveControlCenterBinding(
                                                        root, btnBack, frAds, layoutNotification,
                                                        layoutPhoneCall, permissionNotification, permissionPhoneCall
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
        // `id` is updated before each lookup, so it names the view that failed. For example, if
        // layout_phone_call is missing, the message carries its full resource name in the
        // package:type/entry form.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
