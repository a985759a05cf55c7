/*
 * Onboarding screen with a ViewPager2 that cannot be swiped, dot indicators, a next button and a
 * container that holds a native ad. setupUi fills introTexts with one string per page and
 * schedules a task half a second later. loadNativeAd indexes introTexts by page position. It keeps
 * one request in flight through isAdLoading, shows a shimmer placeholder while loading, and either
 * shows the inflated ad or clears the container. navigateNext checks the stored show_permission
 * flag together with runtime and special permissions. It opens MainActivity in a fresh task or
 * opens PermissionActivity, and it finishes this screen in both cases.
 */
package com.calrinia.notificationcenter.ios.activities.intro

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.ads.AppPreferences
import app.ads.ConnectivityChecker
import base.BaseActivity
import app.intro.IntroPageCallback
import app.intro.IntroPagerAdapter
import binding.PagerHeaderBinding
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.main.MainActivity
import com.calrinia.notificationcenter.ios.activities.permission.PermissionActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.f_2
import app.pager.ViewPager2Bridge
import ads.AdManager

class IntroActivity : BaseActivity() {
    /**
     * lateinit: it must be assigned before navigateNext runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferenceHelper: AppPreferences
    /**
     * Created during field initialization from the activity's own fragment manager and lifecycle.
     */
    val pagerAdapter = IntroPagerAdapter(supportFragmentManager, lifecycle)
    /**
     * Holds three entries after setupUi; loadNativeAd reads introTexts[position], so a position
     * outside 0..2, or a call before setupUi, throws.
     */
    val introTexts = ArrayList<String>()

    var isReady = false
    var isAdLoading = false

    private val introBinding: PagerHeaderBinding
        get() = binding as PagerHeaderBinding

    companion object {
        private const val INITIAL_STATE = 0

        fun getBinding(activity: IntroActivity): PagerHeaderBinding = activity.introBinding
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        return PagerHeaderBinding.inflate(layoutInflater)
    }

    override fun setupUi() {
        introTexts.add(getString(R.string.native_intro1))
        introTexts.add(getString(R.string.native_intro2))
        introTexts.add(getString(R.string.native_intro3))

        Handler(Looper.myLooper()!!).postDelayed(androidx.activity.IntroAdPlaceholderTask(this, 6), 500)

        introBinding.viewPager.adapter = pagerAdapter
        // Swipes are ignored, so the page changes only when code sets it.
        introBinding.viewPager.isUserInputEnabled = false

        // Links the dot indicator to the pager so the highlighted dot follows the current page.
        ViewPager2Bridge().attach(introBinding.dots, introBinding.viewPager)

        introBinding.nextButton.setOnClickListener(com.applovin.mediation.nativeAds.IntroNextOrColorMinusClickListener(this, 2))

        introBinding.viewPager.registerOnPageChangeCallback(IntroPageCallback(this))
    }

    override fun onAdsReady() {
        // Shows the ad container; hideAds below collapses it with GONE so it takes no space.
        introBinding.container.visibility = View.VISIBLE
    }

    override fun onAdHidden() {

    }

    override fun hideAds() {
        introBinding.container.visibility = View.GONE
    }

    /**
     * Both permissions of a pair must be granted: images and video on API 33 and later, read and
     * write external storage before that.
     */
    fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_MEDIA_VIDEO
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun loadNativeAd(position: Int) {
        // The early returns also empty the container, so no shimmer or ad from an earlier page
        // stays on screen.
        if (!f_2.f(this).c()) {
            introBinding.container.removeAllViews()
            return
        }

        if (!ConnectivityChecker.isConnected(this)) {
            introBinding.container.removeAllViews()
            return
        }

        // A second call while a request is pending returns at once; the flag is cleared only in
        // onAdFailed and onAdLoaded.
        if (isAdLoading) return
        isAdLoading = true

        // Page 0 gets no shimmer placeholder. Other pages show one while loading.
        // AdManager.getInstance().l() picks the placeholder layout, and the same flag picks the ad
        // layout below.
        if (position != INITIAL_STATE) {
            // Example: for position 1 with this flag true, layout_shimer_native_lang shows now,
            // and layout_native_language replaces it once the ad loads.
            if (AdManager.getInstance().l()) {
                val shimmerView = LayoutInflater.from(this)
                    .inflate(R.layout.layout_shimer_native_lang, null)
                introBinding.container.removeAllViews()
                introBinding.container.addView(shimmerView)
            } else {
                val shimmerView = LayoutInflater.from(this)
                    .inflate(R.layout.layout_shimer_native, null)
                introBinding.container.removeAllViews()
                introBinding.container.addView(shimmerView)
            }
        }

        AdManager.getInstance().loadNativeAd(
            this, object : AdManager() {
                override fun onAdFailed() {
                    isAdLoading = false
                    introBinding.container.removeAllViews()
                }

                override fun onAdLoaded(nativeAd: NativeAd) {
                    isAdLoading = false
                    val adView = if (AdManager.getInstance().l()) {
                        LayoutInflater.from(this@IntroActivity)
                            .inflate(R.layout.layout_native_language, null) as NativeAdView
                    } else {
                        LayoutInflater.from(this@IntroActivity)
                            .inflate(R.layout.layout_ads_native, null) as NativeAdView
                    }
                    introBinding.container.removeAllViews()
                    introBinding.container.addView(adView)
                    // The view is added to the container first and then filled with the loaded
                    // ad's content.
                    AdManager.getInstance().populateNativeAdView(nativeAd, adView)
                }

            }, introTexts[position]
        )
    }

    fun navigateNext() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // show_permission defaults to true, so a user with no stored value goes to
            // PermissionActivity. On API 33 and later, MainActivity opens only when the flag is
            // false and overlay, write-settings, notification and storage access are all granted.
            if (!preferenceHelper.preferences.getBoolean(
                    "show_permission", true
                ) && Settings.canDrawOverlays(
                    this
                ) && Settings.System.canWrite(this) && ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED && hasStoragePermission()
            ) {
                // Evaluates the same terms as the outer check, so it passes whenever the outer one
                // did.
                if (!preferenceHelper.preferences.getBoolean(
                        "show_permission", true
                    ) && Settings.canDrawOverlays(this) && Settings.System.canWrite(
                        this
                    ) && ContextCompat.checkSelfPermission(
                        this, Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED && hasStoragePermission()
                ) {
                    val intent = Intent(this, MainActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK removes the task's existing activities, so
                    // MainActivity becomes the root and Back does not return to the intro.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                }
            } else {
                startActivity(Intent(this, PermissionActivity::class.java))
            }
            // finish runs on both branches, so this screen leaves the back stack whichever
            // activity opens next.
            finish()
        } else {
            // Below API 33 the same rules apply, without the notification permission.
            if (!preferenceHelper.preferences.getBoolean(
                    "show_permission", true
                ) && Settings.canDrawOverlays(
                    this
                ) && Settings.System.canWrite(this) && hasStoragePermission()
            ) {
                if (!preferenceHelper.preferences.getBoolean(
                        "show_permission", true
                    ) && Settings.canDrawOverlays(this) && Settings.System.canWrite(
                        this
                    ) && hasStoragePermission()
                ) {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                }
            } else {
                startActivity(Intent(this, PermissionActivity::class.java))
            }
            finish()
        }
    }
}
