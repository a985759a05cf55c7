/*
 * Lets the user set where the control-center overlay bar sits and how wide, tall, opaque and
 * colored it is, and shows a native ad in a container at the bottom of the screen. The width,
 * height and opacity seekbars write their values to PreferenceUtils when a drag ends and then
 * restart ControlCenterService. loadSettings reads the same keys back to place the seekbars, the
 * color button and the highlighted position tile. onStart and onStop switch the service's setup
 * mode on and off around the visible lifetime. inflateBinding builds the view binding by hand and
 * fails fast if any expected view id is absent from the layout.
 */
package com.calrinia.notificationcenter.ios.activities.position

import app.ui.NavigationOrPositionClickListener
import ads.AdManager
import config.AdState
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseBindingActivity as BaseActivity
import binding.PositionActivityBinding
import app.ui.listeners.BackOrIncreaseClickListener
import colorlisteners.ColorCancelListener
import colorlisteners.ColorChangeListener
import colorpicker.ColorDialogBuilder
import colorpicker.ColorPickerOkListener
import colorpicker.ColorShapeFactory
import colorsliders.ColorSlider
import colorsliders.OpacitySlider
import com.applovin.impl.mediation.debugger.ui.testmode.OverlayOrTransparentOrLeftClickListener
import com.applovin.impl.mediation.debugger.ui.testmode.StorageOrBackOrPickColorClickListener
import com.applovin.impl.mediation.debugger.ui.testmode.ContinueOrSetBackgroundOrRightClickListener
import com.applovin.impl.mediation.debugger.ui.testmode.NotificationsOrChangeColorClickListener
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.main.MainActivity
import com.calrinia.notificationcenter.ios.customview.ViewChangeColor
import com.calrinia.notificationcenter.ios.customview.seekbar.RangeSeekBar
import com.calrinia.notificationcenter.ios.service.ControlCenterService
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.f_2
import app.gallery.CropOrSettingClickListener
import listeners.ActivityClickListener
import app.controlcenter.prefs.AppConfig
import app.controlcenter.prefs.PreferenceUtils
import app.ui.support.ResultDispatcher
import app.ui.DismissOrSettingClickListener
import seekbar.RangeChangeListener
import androidx.viewbinding.ViewBindings

class PositionActivity : BaseActivity<PositionActivityBinding>() {

    /**
     * Each of these three fields holds the value computed in the latest onRangeChanged call and is
     * saved only when the drag stops; each starts at 0 until its seekbar reports a change.
     */
    var floatingViewHeight: Int = 0
    var floatingViewOpacity: Int = 0
    var floatingViewWidth: Int = 0

    /**
     * Set true only by a successful load callback and false on failure; showAds uses it to avoid
     * requesting a second ad once one has arrived.
     */
    var nativeAdLoaded: Boolean = false

    /**
     * Does nothing unless both the overlay permission and the write-settings permission are
     * granted; otherwise it sends the service a setup-mode on or off action depending on the flag.
     */
    fun toggleSetupMode(enable: Boolean) {
        if(Settings.canDrawOverlays(this) && Settings.System.canWrite(this)) {
            if (enable) startService(Intent(this, ControlCenterService::class.java).setAction("com.control.iso.setup.mode.on"))
            else startService(Intent(this, ControlCenterService::class.java).setAction("com.control.iso.setup.mod.off"))
        }
    }

    /**
     * Stores is_enable as true before sending the start-foreground action, and, like
     * toggleSetupMode, silently skips everything when either permission is missing.
     */
    fun startOverlayService() {
        if(Settings.canDrawOverlays(this) && Settings.System.canWrite(this)) {
            PreferenceUtils.getInstance(this).putBoolean(
                "is_enable", true
            )
            startService(
                Intent(this, ControlCenterService::class.java).setAction("com.control.iso.action.startforeground")
            )
        }
    }

    /**
     * Setup mode is turned on while the activity is visible and turned off in onStop, so the two
     * calls stay paired across every start and stop.
     */
    override fun onStart() {
        super.onStart()
        toggleSetupMode(true)
    }

    override fun onStop() {
        super.onStop()
        toggleSetupMode(false)
    }

    /**
     * The layout's root must be a NativeAdView for the cast to succeed; the container is cleared
     * first so repeated calls leave only one ad view in it.
     */
    fun showNativeAd(nativeAd: NativeAd) {
        val adView = LayoutInflater.from(this).inflate(R.layout.ads_native_permission, null)
        val nativeAdView = adView as NativeAdView
        binding.frNativeAds.removeAllViews()
        binding.frNativeAds.addView(adView)
        AdManager.getInstance().populateNativeAdView(nativeAd, nativeAdView)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Click handling for the back button, the four position tiles, the color controls and the
        // opacity buttons is delegated to listener objects, each constructed with this activity
        // and an integer code.
        binding.btnBack.setOnClickListener(ActivityClickListener(this, 1))

        binding.btnTop.setOnClickListener(DismissOrSettingClickListener(this, 2))

        binding.btnLeft.setOnClickListener(OverlayOrTransparentOrLeftClickListener(this, 4))

        binding.btnBottom.setOnClickListener(NavigationOrPositionClickListener(this, 5))

        binding.btnRight.setOnClickListener(ContinueOrSetBackgroundOrRightClickListener(this, 3))

        binding.layoutChangeColor.setOnClickListener(NotificationsOrChangeColorClickListener(this, 4))

        binding.btnPickColor.setOnClickListener(StorageOrBackOrPickColorClickListener(this, 4))

        // The seekbar value is scaled by 5 and truncated toward zero, so a reported 7.9 becomes
        // 39; loadSettings divides by 5 on the way in, so a stored 40 becomes progress 8.0 and
        // maps back to 40.
        binding.widthSeekbar.setOnRangeChangedListener(object : RangeChangeListener {
            override fun onRangeChanged(fraction: Float) {
                floatingViewWidth = (5*fraction).toInt()
            }

            override fun onStartTracking() {

            }

            // Saves whatever the field currently holds under floatingview_width and then sends the
            // start-foreground action again, which also re-marks is_enable as true.
            override fun onStopTracking() {
                PreferenceUtils.getInstance(this@PositionActivity).putInt(
                    floatingViewWidth, "floatingview_width"
                )
                startOverlayService()
            }
        })

        // Same scaling as the width seekbar: the value times 5, truncated, kept in
        // floatingViewHeight until the drag stops.
        binding.heightSeekbar.setOnRangeChangedListener(object : RangeChangeListener {
            override fun onRangeChanged(fraction: Float) {
                floatingViewHeight = (5*fraction).toInt()
            }

            override fun onStartTracking() {
            }

            override fun onStopTracking() {
                PreferenceUtils.getInstance(this@PositionActivity).putInt(
                    floatingViewHeight, "floatingview_height"
                )
                startOverlayService()
            }
        })

        // Same scaling again, so the default opacity of 70 is shown as progress 14 and saved back
        // as 70.
        binding.opacitySeekbar.setOnRangeChangedListener(object : RangeChangeListener {
            override fun onRangeChanged(fraction: Float) {
                floatingViewOpacity = (5*fraction).toInt()
            }

            override fun onStartTracking() {
            }

            override fun onStopTracking() {
                PreferenceUtils.getInstance(this@PositionActivity).putInt(
                    floatingViewOpacity, "floatingview_opacity"
                )
                startOverlayService()
            }
        })

        // Set Decrease Opacity button
        binding.opacityDecrease.setOnClickListener(CropOrSettingClickListener(this, 3))

        // Set Increase Opacity button
        binding.opacityIncrease.setOnClickListener(BackOrIncreaseClickListener(this, 1))
    }

    /**
     * Makes the container visible and requests an ad only if none has loaded yet and the f_2 check
     * passes.
     */
    override fun showAds() {
        binding.frNativeAds.visibility = View.VISIBLE
        if(!nativeAdLoaded && f_2.f(this).c()) loadNativeAd()
    }

    override fun onAdClosedAction() {

    }

    /**
     * When native ads are enabled, a cached AdState.nativeAd is shown directly; that path leaves
     * nativeAdLoaded false, so a later showAds call runs this again and re-shows the cached ad.
     * Without a cached ad, one is requested through AdManager, and failure clears and hides the
     * container. When native ads are disabled, the container is cleared and hidden at once.
     */
    fun loadNativeAd() {
        if(AdState.nativeAdsEnabled) {
            AdState.nativeAd?.let { ad ->
                showNativeAd(ad)
            } ?: run {
                AdManager.getInstance().let { nativeAdHelper->
                    nativeAdHelper.loadNativeAd(this, object : AdManager() {
                        override fun onAdFailedToLoad() {
                            nativeAdLoaded = false
                            binding.frNativeAds.removeAllViews()
                            binding.frNativeAds.visibility = View.GONE
                        }

                        override fun onAdClosed() {
                        }

                        override fun onNativeAdLoaded(nativeAd: NativeAd) {
                            nativeAdLoaded = true
                            showNativeAd(nativeAd)
                        }

                    }, getString(R.string.native_all))
                }
            }
        } else {
            binding.frNativeAds.removeAllViews()
            binding.frNativeAds.visibility = View.GONE
        }
    }

    override fun hideNativeAd() {
        binding.frNativeAds.visibility = View.GONE
    }

    /**
     * Reads position, size, opacity and color from preferences, falling back to bar position 2,
     * the AppConfig size defaults, opacity 70 and the AppConfig default color, then pushes them
     * into the views. With no saved position, the right tile is the one highlighted.
     */
    override fun loadSettings() {
        if(f_2.f(this).c()) {
            loadNativeAd()
        }

        val barPosition = PreferenceUtils.getInstance(this).getInt(
            "bar_position", 2
        )
        val height = PreferenceUtils.getInstance(this).getInt(
            "floatingview_height", AppConfig.BarSize.DEFAULT_HEIGHT
        )
        val width = PreferenceUtils.getInstance(this).getInt(
            "floatingview_width", AppConfig.BarSize.DEFAULT_WIDTH
        )
        val opacity = PreferenceUtils.getInstance(this).getInt(
            "floatingview_opacity", 70
        )
        val color = PreferenceUtils.getInstance(this).getInt(
            "color", AppConfig.Colors.DEFAULT_COLOR
        )

        // Initial Floating view width value
        binding.widthSeekbar.setProgress((width.toString().toFloat()/5))
        // Initial Floating view height value
        binding.heightSeekbar.setProgress((height.toString().toFloat()/5))
        // Initial Floating view Opacity
        binding.opacitySeekbar.setProgress((opacity.toString().toFloat()/5))
        // Initial color of Floating view
        binding.btnPickColor.setColor(color)
        // Highlight current position
        highlightPosition(barPosition)
    }

    /**
     * All four tiles are first reset to their plain icon and grey text so that only one stays
     * highlighted; a barPosition outside 0 to 3 leaves every tile plain.
     */
    fun highlightPosition(barPosition: Int) {
        binding.apply {
            imgTop.setBackgroundResource(R.drawable.ic_pre_top)
            tvTop.setTextColor(Color.parseColor("#85858B"))
            imgLeft.setBackgroundResource(R.drawable.ic_pre_left)
            tvLeft.setTextColor(Color.parseColor("#85858B"))
            imgBottom.setBackgroundResource(R.drawable.ic_pre_bottom)
            tvBottom.setTextColor(Color.parseColor("#85858B"))
            imgRight.setBackgroundResource(R.drawable.ic_pre_right)
            tvRight.setTextColor(Color.parseColor("#85858B"))
        }
        // 0 = bottom, 1 = left, 2 = right, 3 = top
        when(barPosition) {
            3 -> {
                binding.imgTop.setBackgroundResource(R.drawable.ic_pre_top_selected)
                binding.tvTop.setTextColor(Color.parseColor("#007AFF"))
            }
            1 -> {
                binding.imgLeft.setBackgroundResource(R.drawable.ic_pre_left_selected)
                binding.tvLeft.setTextColor(Color.parseColor("#007AFF"))
            }
            0 -> {
                binding.imgBottom.setBackgroundResource(R.drawable.ic_pre_bottom_select)
                binding.tvBottom.setTextColor(Color.parseColor("#007AFF"))
            }
            2 -> {
                binding.imgRight.setBackgroundResource(R.drawable.ic_pre_right_selected)
                binding.tvRight.setTextColor(Color.parseColor("#007AFF"))
            }
        }
    }

    /**
     * Builds a color wheel dialog with a lightness slider and an opacity slider attached to the
     * picker view; the OK button hands the builder and a ResultDispatcher to
     * ColorPickerOkListener, and cancel uses ColorCancelListener.
     */
    fun showColorPickerDialog() {
        val colorDialogBuilder = ColorDialogBuilder(this)
        val alertBuilder = colorDialogBuilder.alertBuilder
        alertBuilder.setTitle(getString(R.string.setting_colors))
        val pickerView = colorDialogBuilder.pickerView
        pickerView.setRenderer(ColorShapeFactory.createRenderer(2))
        colorDialogBuilder.showBorder = true
        pickerView.setDensity(12)
        pickerView.selectionListeners.add(ColorChangeListener())
        alertBuilder.setPositiveButton(
            getString(R.string.ok),
            ColorPickerOkListener(colorDialogBuilder, ResultDispatcher(this, 5))
        )
        alertBuilder.setNegativeButton(R.string.cancel, ColorCancelListener())
        val context = alertBuilder.context
        val colors = colorDialogBuilder.initialColors

        // Start at half the number of leading non-null colors
        var selection = 0
        // After the loop, selection is half the count of leading non-null colors, rounded down:
        // with five non-null entries at the front, the last step sets (4 + 1) / 2 = 2. If the
        // first entry is null, selection stays 0 and applyColor falls back to -1.
        for (index in colors.indices) {
            if (colors[index] == null) break
            selection = (index + 1) / 2
        }
        pickerView.initialColors = colors
        pickerView.colorSelection = selection
        pickerView.applyColor(colors[selection] ?: -1, true)
        pickerView.setShowBorder(colorDialogBuilder.showBorder)

        // The slider height comes from the default_slider_height dimension converted to pixels,
        // with full width inside the picker container.
        val lightnessSlider = ColorSlider(context)
        lightnessSlider.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            ColorDialogBuilder.dimensionToPx(R.dimen.default_slider_height, context)
        )
        val pickerContainer = colorDialogBuilder.pickerContainer
        pickerContainer.addView(lightnessSlider)
        pickerView.setLightnessSlider(lightnessSlider)
        var lightnessOffset = 0
        // Repeats the same leading-non-null scan as above, so lightnessOffset always equals
        // selection; the slider starts from that same initial color.
        for (index in colors.indices) {
            if (colors[index] == null) break
            lightnessOffset = (index + 1) / 2
        }
        lightnessSlider.setColor(colors[lightnessOffset]!!)
        lightnessSlider.setShowBorder(colorDialogBuilder.showBorder)

        // Added to the container after the lightness slider and wired to the picker as its alpha
        // slider.
        val opacitySlider = OpacitySlider(context)
        opacitySlider.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            ColorDialogBuilder.dimensionToPx(R.dimen.default_slider_height, context)
        )
        pickerContainer.addView(opacitySlider)
        pickerView.setAlphaSlider(opacitySlider)
        var opacityOffset = 0
        // Third copy of the same scan, giving the same index as selection and lightnessOffset.
        for (index in colors.indices) {
            if (colors[index] == null) break
            opacityOffset = (index + 1) / 2
        }
        opacitySlider.setColor(colors[opacityOffset]!!)
        opacitySlider.setShowBorder(colorDialogBuilder.showBorder)

        // The window background is replaced with the rounded dialog drawable before the dialog is
        // shown.
        val dialog: Dialog = alertBuilder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.bg_dialog_rate)
        dialog.show()
    }

    /**
     * Each lookup first stores its id in the shared variable and then returns from run as soon as
     * a view is missing, so the code after the block reports the exact id that failed. Some views,
     * such as ll_toolbar, opacityLayout, rl_native, toolbar, tv_height and tv_width, are looked up
     * but not kept, which still makes their presence in the layout mandatory.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): PositionActivityBinding {
        val root = layoutInflater.inflate(R.layout.activity_position, null, false)
        // Holds the id of the view being looked up, so a missing one can be reported
        var id = R.id.btn_back
        run {
            val btnBack = ViewBindings.findChildViewById(root, id) as ImageView? ?: return@run
            id = R.id.btn_bottom
            val btnBottom = ViewBindings.findChildViewById(root, id) as ConstraintLayout? ?: return@run
            id = R.id.btn_left
            val btnLeft = ViewBindings.findChildViewById(root, id) as ConstraintLayout? ?: return@run
            id = R.id.btn_pick_color
            val btnPickColor = ViewBindings.findChildViewById(root, id) as ViewChangeColor? ?: return@run
            id = R.id.btn_right
            val btnRight = ViewBindings.findChildViewById(root, id) as ConstraintLayout? ?: return@run
            id = R.id.btn_top
            val btnTop = ViewBindings.findChildViewById(root, id) as ConstraintLayout? ?: return@run
            id = R.id.fr_native_ads
            val frNativeAds = ViewBindings.findChildViewById(root, id) as FrameLayout? ?: return@run
            id = R.id.height_seekbar
            val heightSeekbar = ViewBindings.findChildViewById(root, id) as RangeSeekBar? ?: return@run
            id = R.id.img_bottom
            val imgBottom = ViewBindings.findChildViewById(root, id) as ImageView? ?: return@run
            id = R.id.img_left
            val imgLeft = ViewBindings.findChildViewById(root, id) as ImageView? ?: return@run
            id = R.id.img_right
            val imgRight = ViewBindings.findChildViewById(root, id) as ImageView? ?: return@run
            id = R.id.img_top
            val imgTop = ViewBindings.findChildViewById(root, id) as ImageView? ?: return@run
            id = R.id.layout_change_color
            val layoutChangeColor = ViewBindings.findChildViewById(root, id) as LinearLayout? ?: return@run
            id = R.id.ll_toolbar
            ViewBindings.findChildViewById(root, id) as ConstraintLayout? ?: return@run
            id = R.id.opacity_decrease
            val opacityDecrease = ViewBindings.findChildViewById(root, id) as AppCompatImageView? ?: return@run
            id = R.id.opacity_increase
            val opacityIncrease = ViewBindings.findChildViewById(root, id) as AppCompatImageView? ?: return@run
            id = R.id.opacityLayout
            ViewBindings.findChildViewById(root, id) as ConstraintLayout? ?: return@run
            id = R.id.opacity_seekbar
            val opacitySeekbar = ViewBindings.findChildViewById(root, id) as RangeSeekBar? ?: return@run
            id = R.id.rl_native
            ViewBindings.findChildViewById(root, id) as RelativeLayout? ?: return@run
            id = R.id.toolbar
            ViewBindings.findChildViewById(root, id) as RelativeLayout? ?: return@run
            id = R.id.tv_bottom
            val tvBottom = ViewBindings.findChildViewById(root, id) as TextView? ?: return@run
            id = R.id.tv_height
            ViewBindings.findChildViewById(root, id) as TextView? ?: return@run
            id = R.id.tv_left
            val tvLeft = ViewBindings.findChildViewById(root, id) as TextView? ?: return@run
            id = R.id.tv_right
            val tvRight = ViewBindings.findChildViewById(root, id) as TextView? ?: return@run
            id = R.id.tv_top
            val tvTop = ViewBindings.findChildViewById(root, id) as TextView? ?: return@run
            id = R.id.tv_width
            ViewBindings.findChildViewById(root, id) as TextView? ?: return@run
            id = R.id.view
            val view = ViewBindings.findChildViewById<View>(root, id) ?: return@run
            id = R.id.width_seekbar
            val widthSeekbar = ViewBindings.findChildViewById(root, id) as RangeSeekBar? ?: return@run
            // Reached only when every lookup succeeded; the root is cast to ConstraintLayout, so
            // the activity_position root must be that type.
            return PositionActivityBinding(
                root as ConstraintLayout, btnBack, btnBottom, btnLeft, btnPickColor, btnRight,
                btnTop, frNativeAds, heightSeekbar, imgBottom, imgLeft, imgRight, imgTop,
                layoutChangeColor, opacityDecrease, opacityIncrease, opacitySeekbar, tvBottom,
                tvLeft, tvRight, tvTop, view, widthSeekbar
            )
        }
        // Turns the id of the first missing view into its resource name for the exception message.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Builds the launch intent for this screen; createIntent accepts only a MainActivity as its
     * context.
     */
    object IntentFactory {
        @JvmStatic
        fun createIntent(context: MainActivity): Intent {
            return Intent(context, PositionActivity::class.java)
        }
    }
}
