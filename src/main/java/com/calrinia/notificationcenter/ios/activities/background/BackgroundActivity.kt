/*
 * Lets the user choose the control panel's background from a pager of eight theme images, a
 * transparent panel, a gallery image or a live screen, and hosts a native ad container. The chosen
 * type is kept in preferences under wallpaper_type, and the theme index is read from
 * wallpaper_num. updateSetButtonState reads the type back in initView, in onResume and after every
 * type change, to sync the check marks and the set button. setWallpaperType writes the type and
 * tells the running panel service to reload it, but only when overlay and settings-write
 * permissions are granted. Most clicks and activity results go to helper classes that receive this
 * activity and a numeric code.
 */
package com.calrinia.notificationcenter.ios.activities.background

import config.AdState
import ads.AdManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.viewpager2.widget.ViewPager2
import base.BaseBindingActivity as BaseActivity
import com.applovin.impl.mediation.debugger.ui.testmode.OverlayOrTransparentOrLeftClickListener
import com.applovin.impl.mediation.debugger.ui.testmode.StorageOrBackOrPickColorClickListener
import com.applovin.impl.mediation.debugger.ui.testmode.ContinueOrSetBackgroundOrRightClickListener
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.chooseFG.ActivityChooseFromGallery
import com.calrinia.notificationcenter.ios.activities.main.MainActivity
import com.calrinia.notificationcenter.ios.service.ControlCenterService
import binding.PagerBinding as ActivityBackgroundBinding
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.f_2
import androidx.activity.result.contract.ActivityResultContracts
import contracts.StringContract
import app.controlcenter.prefs.PreferenceUtils
import results.BackgroundResultCallback
import app.ui.support.ResultDispatcher
import app.callbacks.MultiTaskCallback
import transformer.BackgroundPageTransformer
import app.ui.NavigationOrPositionClickListener

class BackgroundActivity : BaseActivity<ActivityBackgroundBinding>() {
    /**
     * Stores the panel's background type (0 theme, 3 transparent, 4 live screen), shows it on the buttons and
     * tells the running panel to reload it.
     */
    fun setWallpaperType(type: Int) {
        PreferenceUtils.getInstance(this).putInt(type, "wallpaper_type")
        updateSetButtonState()
        // updateSetButtonState has no button handling for type 0, so the disabled "current" state
        // is applied here after it runs.
        if (type == 0) {
            binding.btnSetBackground.text = getString(R.string.string_current)
            binding.btnSetBackground.setBackgroundResource(R.drawable.bg_btn_current)
            binding.btnSetBackground.isEnabled = false
        }
        // Without both permissions, only the stored value changes and the panel is not notified.
        if (Settings.canDrawOverlays(this) && Settings.System.canWrite(this)) {
            startService(Intent(this, ControlCenterService::class.java).setAction("com.control.iso.action.updatewallapper.type"))
        }
    }


    /**
     * Assigned in initView; reading it earlier throws.
     */
    private lateinit var adapter: BackgroundAdapter
    /**
     * Pager positions index this array, and onPageSelected compares the position with the stored
     * wallpaper_num.
     */
    private val backgroundThemes = arrayOf(
        R.drawable.background_theme_1,
        R.drawable.background_theme_2,
        R.drawable.background_theme_3,
        R.drawable.background_theme_4,
        R.drawable.background_theme_5,
        R.drawable.background_theme_6,
        R.drawable.background_theme_7,
        R.drawable.background_theme_8,
    )

    /**
     * Becomes true only when the loader delivers a fresh ad. Showing the cached AdState ad leaves
     * it false, so showAds can call loadNativeAd again.
     */
    private var adLoaded = false

    /**
     * Resolves in this order: if ads are disabled, the container is emptied and hidden; otherwise
     * a shared AdState ad is shown at once; only when neither applies is a new load requested from
     * AdManager.
     */
    fun loadNativeAd() {
        if (!AdState.adsEnabled) {
            adLoaded = false
            binding.frNativeAds.removeAllViews()
            binding.frNativeAds.visibility = View.GONE
            return
        }

        val cachedNative = AdState.nativeAd
        if (cachedNative != null) {
            populateNativeAd(cachedNative)
            return
        }

        AdManager.getInstance().loadNativeAd(
            this@BackgroundActivity,
            object : AdManager() {

                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                    adLoaded = true
                    populateNativeAd(nativeAd)
                }

                // On failure the container is emptied, but its visibility is left as it was.
                override fun onAdFailedToLoad() {
                    adLoaded = false
                    binding.frNativeAds.removeAllViews()
                }

                override fun onAdImpression() {
                }

            },
            getString(R.string.native_all)
        )
    }

    /**
     * The cast happens before the container is cleared, so a layout whose root is not a
     * NativeAdView throws and leaves the old ad in place. Each call replaces the container's
     * content, so views never stack.
     */
    fun populateNativeAd(nativeAd: NativeAd) {
        val adView = LayoutInflater.from(this)
            .inflate(R.layout.ads_native_permission, null)
        val nativeAdView = adView as NativeAdView
        binding.frNativeAds.removeAllViews()
        binding.frNativeAds.addView(adView)
        AdManager.getInstance()
            .populateNativeAdView(nativeAd, nativeAdView)
    }


    /**
     * Opens the gallery grid; coming back reloads the native ad. registerForActivityResult must
     * run before the activity is STARTED. Property initializers meet that rule.
     */
    val galleryGridLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BackgroundResultCallback(this, 1))

    /**
     * Results of this launcher go to MultiTaskCallback with code 2.
     */
    val imagePermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(StringContract(), MultiTaskCallback(this, 2))


    /**
     * Maps the stored type (default 1) to the check marks and the button. For example, type 3
     * shows the transparent mark, hides the gallery and live-screen marks and enables "set
     * background". Type 1 matches no branch, so only the live-screen mark is hidden. Type 0 hides
     * the marks but leaves the button untouched.
     */
    private fun updateSetButtonState() {
        val sharedPref = PreferenceUtils.getInstance(this)
        val wallpaperType: Int = sharedPref.getInt("wallpaper_type", 1)
        findViewById<View>(R.id.img_live_screen).visibility = if (wallpaperType == 4) View.VISIBLE else View.INVISIBLE
        when (wallpaperType) {
            0 -> {
                binding.imgTransparent.visibility = View.INVISIBLE
                binding.imgChooseFromGallery.visibility = View.INVISIBLE
            }
            2 -> {
                binding.imgTransparent.visibility = View.INVISIBLE
                binding.imgChooseFromGallery.visibility = View.VISIBLE
                binding.btnSetBackground.text = getString(R.string.string_set_background)
                binding.btnSetBackground.setBackgroundResource(R.drawable.bg_btn_set_background)
                binding.btnSetBackground.isEnabled = true
            }
            3, 4 -> {
                binding.imgTransparent.visibility = if (wallpaperType == 3) View.VISIBLE else View.INVISIBLE
                binding.imgChooseFromGallery.visibility = View.INVISIBLE
                binding.btnSetBackground.text = getString(R.string.string_set_background)
                binding.btnSetBackground.setBackgroundResource(R.drawable.bg_btn_set_background)
                binding.btnSetBackground.isEnabled = true
            }
        }
    }

    override fun onBackPressed() {
        // When opened with start=preview, back clears the task and starts MainActivity with
        // open=background instead of returning to the previous screen.
        if (intent.getStringExtra("start") == "preview") {
            startActivity(Intent(this, MainActivity::class.java).apply {
                putExtra("open", "background")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            })
        } else {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked. The ad container becomes visible either way, and
        // only a granted result opens the gallery grid.
        if (requestCode == 98 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                binding.frNativeAds.visibility = View.VISIBLE
                galleryGridLauncher.launch(Intent(this, ActivityChooseFromGallery::class.java))
            } else {
                binding.frNativeAds.visibility = View.VISIBLE
            }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityBackgroundBinding {
        return ActivityBackgroundBinding.inflate(layoutInflater)
    }

    override fun initData() {
    }

    override fun hideAds() {
        binding.frNativeAds.visibility = View.GONE
    }

    override fun showAds() {
        binding.frNativeAds.visibility = View.VISIBLE
        // Loads only when no fresh ad has arrived yet and the f_2 check passes.
        if (!adLoaded && f_2.f(this).c()) {
            loadNativeAd()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clicks go to helper listeners built with this activity and a numeric code; only the
        // live-screen button is handled inline.
        binding.btnChooseFromGallery.setOnClickListener(
            NavigationOrPositionClickListener(
                this@BackgroundActivity,
                0
            )
        )

        binding.btnTransparent.setOnClickListener(OverlayOrTransparentOrLeftClickListener(this@BackgroundActivity, 1))

        // Live screen needs no picker or confirmation, so it stores type 4 directly.
        findViewById<View>(R.id.btn_live_screen).setOnClickListener { setWallpaperType(4) }

        binding.btnBack.setOnClickListener(StorageOrBackOrPickColorClickListener(this@BackgroundActivity, 1))

        binding.btnSetBackground.setOnClickListener(ContinueOrSetBackgroundOrRightClickListener(this@BackgroundActivity, 1))
    }

    override fun initView() {
        if(f_2.f(this).c()){
            loadNativeAd()
        }

        adapter = BackgroundAdapter(backgroundThemes)
        binding.viewPagerBackground.adapter = adapter
        binding.viewPagerBackground.setPageTransformer(BackgroundPageTransformer())
        binding.dotsIndicator.setViewPager2(binding.viewPagerBackground)
        // Syncs the marks and the button with preferences before any page callback runs.
        updateSetButtonState()
        binding.viewPagerBackground.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Acts only when the stored type is the theme (0). For example, with wallpaper_num 2,
            // landing on page 2 shows a disabled "current" button, and page 3 re-enables "set
            // background". For any other type, swiping leaves the button as updateSetButtonState
            // set it.
            override fun onPageSelected(position: Int) {
                if (PreferenceUtils.getInstance(this@BackgroundActivity).getInt(
                        "wallpaper_type",
                        1
                    ) == 0
                ) {
                    if (position == PreferenceUtils.getInstance(this@BackgroundActivity).getInt(
                            "wallpaper_num",
                            0
                        )
                    ) {
                        binding.btnSetBackground.text = getString(R.string.string_current)
                        binding.btnSetBackground.setBackgroundResource(R.drawable.bg_btn_current)
                        binding.btnSetBackground.isEnabled = false
                    } else {
                        binding.btnSetBackground.text = getString(R.string.string_set_background)
                        binding.btnSetBackground.setBackgroundResource(R.drawable.bg_btn_set_background)
                        binding.btnSetBackground.isEnabled = true
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the stored type on every return, so changes made while the activity was not in
        // front show up.
        updateSetButtonState()
    }

    /**
     * Declared as a property like the other launchers, so registration happens during
     * construction; results go to ResultDispatcher with code 1.
     */
    val videoPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(StringContract(), ResultDispatcher(this, 1))
}
