/*
 * Shows a fixed list of six languages in a RecyclerView and a native ad slot under it, and enables
 * a done button once a language is chosen. setupViews reads the from_splash extra, and that one
 * flag then decides five things: what back does, whether the back icon shows, which language is
 * preselected, which ad placement loads, and which loader loadAds calls again. selectLanguage
 * marks the preselected model and builds the adapter, whose click callback enables done and, on
 * the first click only, swaps in the language-select ad. nativeAdShown is shared by both ad
 * loaders and loadAds, so loadAds requests a new ad only while none is marked shown. Every binding
 * access casts to ActivityLanguageBinding, so it relies on inflateBinding having produced that
 * type.
 */
package com.calrinia.notificationcenter.ios.activities.language

import adapter.LanguageAdapter
import ads.AdManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.calrinia.notificationcenter.ios.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.f_2
import config.AdState
import binding.ActivityLanguageBinding
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.launch
import app.ui.NavigationOrPositionClickListener
import model.LanguageModel
import app.ads.AppPreferences
import utils.AppHelper

class LanguageActivity : BaseActivity() {

    lateinit var languageAdapter: LanguageAdapter
    /**
     * Set true only by an ad-loaded callback and false on failure or when the placement is
     * disabled; loadAds reads it to decide whether to request again.
     */
    private var nativeAdShown = false
    /**
     * Assigned from the intent in setupViews and read later by onBackPressed and loadAds, so those
     * give defaults if called before setupViews.
     */
    var fromSplash = false
    /**
     * Filled once in setupViews; this same instance goes to the adapter, and its models' selected
     * flags are changed in place.
     */
    private val languages = ArrayList<LanguageModel>()
    /**
     * Cleared by the first adapter click so that the ad swap in the click callback runs only once
     * per activity instance.
     */
    private var firstClick = true

    /**
     * Never assigned here; the non-splash path of setupViews reads it, so it must be set before
     * then or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var preferenceHelper: AppPreferences

    override fun onBackPressed() {
        // Opened from the splash flow, back closes every activity in the task instead of returning
        // to the previous screen.
        if (fromSplash) {
            finishAffinity()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Looks up each required child in a fixed order and builds the binding only when all are
     * present, though only four children are passed on.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_language, null, false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.btn_back
        // id is moved forward just before each lookup, so when a view is absent id still names it;
        // e.g. if btn_done is missing, id is btn_done when the exception is thrown.
        val btnBack = ViewBindings.findChildViewById(view, R.id.btn_back) as ImageView?
        if (btnBack != null) {
            id = R.id.btn_done
            val btnDone = ViewBindings.findChildViewById(view, R.id.btn_done) as ImageView?
            if (btnDone != null) {
                id = R.id.fr_native_ads
                val frNativeAds = ViewBindings.findChildViewById(view, R.id.fr_native_ads) as FrameLayout?
                if (frNativeAds != null) {
                    id = R.id.layout_native
                    // layout_native, ll_toolbar_language_setting, toolbar and tv_language_setting
                    // are only checked for presence; the binding never holds them.
                    if ((ViewBindings.findChildViewById(view, R.id.layout_native) as RelativeLayout?) != null) {
                        id = R.id.ll_toolbar_language_setting
                        if ((ViewBindings.findChildViewById(view, R.id.ll_toolbar_language_setting) as ConstraintLayout?) != null) {
                            id = R.id.lv_language
                            val lvLanguage = ViewBindings.findChildViewById(view, R.id.lv_language) as RecyclerView?
                            if (lvLanguage != null) {
                                id = R.id.toolbar
                                if ((ViewBindings.findChildViewById(view, R.id.toolbar) as RelativeLayout?) != null) {
                                    id = R.id.tv_language_setting
                                    if ((ViewBindings.findChildViewById(view, R.id.tv_language_setting) as TextView?) != null) {
                                        // The layout root must be a ConstraintLayout or this cast
                                        // throws ClassCastException.
                                        return ActivityLanguageBinding(
                                            view as ConstraintLayout,
                                            btnBack,
                                            btnDone,
                                            frNativeAds,
                                            lvLanguage
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form so the message
        // shows a readable view name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        // The list must be filled before either selectLanguage call below, because selectLanguage
        // matches codes against it.
        languages.add(LanguageModel(this.getString(R.string.string_english), "en"))
        languages.add(LanguageModel(this.getString(R.string.string_spanish), "es"))
        languages.add(LanguageModel(this.getString(R.string.string_french), "fr"))
        languages.add(LanguageModel(this.getString(R.string.string_hindi), "hi"))
        languages.add(LanguageModel(this.getString(R.string.string_portuguese), "pt"))
        // Indonesian uses the code "in", so a stored preference holding another code for it would
        // match nothing.
        languages.add(LanguageModel(this.getString(R.string.string_indonesian), "in"))

        // Missing extra counts as not from splash.
        fromSplash = intent.getBooleanExtra("from_splash", false)
        if (fromSplash) {
            (binding as ActivityLanguageBinding).btnDone.visibility = View.VISIBLE
            (binding as ActivityLanguageBinding).btnBack.visibility = View.GONE
            AppHelper.init(this)
            // Passes a code that no list entry has, so nothing is preselected and done starts
            // disabled.
            selectLanguage("")
            // Ad loading here depends on f_2.f(this).c(); when it is false, the slot stays as laid
            // out until loadAds runs.
            if (f_2.f(this).c()) {
                loadNativeLanguageAd()
            }
        } else {
            (binding as ActivityLanguageBinding).btnDone.visibility = View.VISIBLE
            (binding as ActivityLanguageBinding).btnBack.visibility = View.VISIBLE
            // null when no language was ever stored, which falls back to the empty code and a
            // disabled done button.
            val language = preferenceHelper.getPreferences().getString("pref_current_language", null)
            selectLanguage(language ?: "")
            AppHelper.init(this@LanguageActivity)

            if (f_2.f(this).c()) {
                loadNativeSettingAd()
            }
        }

        (binding as ActivityLanguageBinding).btnDone.setOnClickListener(NavigationOrPositionClickListener(this, 2))
        (binding as ActivityLanguageBinding).btnBack.setOnClickListener { this.finish() }

    }


    /**
     * Uses any before first, so first cannot throw NoSuchElementException. For example, "fr" marks
     * the third model selected and shows done at alpha 1, while "de" selects nothing and shows
     * done disabled at alpha 0.1. It then creates a new adapter and attaches it.
     */
    private fun selectLanguage(language: String) {
        Log.d("ntt", "initListLanguage: $language")
        if (languages.any { it.code == language }){
            val selected = languages.first { it.code == language }
            selected.selected = true
            (binding as ActivityLanguageBinding).btnDone.setEnabled(true)
            (binding as ActivityLanguageBinding).btnDone.setImageResource(R.drawable.ic_check_lang_enable)
            (binding as ActivityLanguageBinding).btnDone.setAlpha(1f)
        }else{
            (binding as ActivityLanguageBinding).btnDone.setEnabled(false)
            (binding as ActivityLanguageBinding).btnDone.setImageResource(R.drawable.ic_check_lang_enable)
            (binding as ActivityLanguageBinding).btnDone.setAlpha(0.1F)
        }
        // Every click re-enables done at full alpha, whatever was preselected.
        languageAdapter = LanguageAdapter(this) {
            Log.e("TAG", "initListLanguageClick: 1" )
            (binding as ActivityLanguageBinding).btnDone.setEnabled(true)
            (binding as ActivityLanguageBinding).btnDone.setImageResource(R.drawable.ic_check_lang_enable)
            (binding as ActivityLanguageBinding).btnDone.setAlpha(1f)
            if (firstClick) {
                firstClick = false
                try {
                    // With the language-select placement turned off, the slot is emptied and
                    // hidden so no earlier ad stays visible.
                    if (!AdState.isNativeLanguageSelectEnabled) {
                        (binding as ActivityLanguageBinding).frNativeAds.removeAllViews()
                        (binding as ActivityLanguageBinding).frNativeAds.visibility = View.GONE
                    } else {
                        // No cached language-select ad, so a load is requested under the
                        // native_language_select unit; otherwise the cached ad is shown at once.
                        if (AdState.nativeLanguageSelectAd == null) {
                            AdManager.getInstance().loadNativeAd(this@LanguageActivity, object : AdManager() {

                            }, this.getString(R.string.native_language_select))
                        } else {
                            try {
                                // Which ad layout is inflated depends on
                                // AdManager.getInstance().l().
                                val nativeView = if (
                                    AdManager.getInstance().l()
                                ) {
                                    LayoutInflater.from(this).inflate(
                                        R.layout.layout_native_language,
                                        null
                                    ) as NativeAdView
                                } else {
                                    LayoutInflater.from(this)
                                        .inflate(R.layout.layout_ads_native, null) as NativeAdView
                                }

                                (binding as ActivityLanguageBinding).frNativeAds.removeAllViews()
                                (binding as ActivityLanguageBinding).frNativeAds.addView(nativeView)

                                AdManager.getInstance().populateNativeAdView(AdState.nativeLanguageSelectAd, nativeView)
                            } catch (ex: Exception) {
                                // Clears the slot so a partly filled ad view is not left showing.
                                ex.printStackTrace()
                                (binding as ActivityLanguageBinding).frNativeAds.removeAllViews()
                            }
                        }
                    }


                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        (binding as ActivityLanguageBinding).lvLanguage.setAdapter(languageAdapter)
        // Submits the same list instance that selectLanguage just changed, so the preselected flag
        // shows in the first render.
        languageAdapter.submitList(languages)

    }

    /**
     * Splash-path loader: shows the cached AdState.nativeLanguageAd when one exists, otherwise
     * requests the native_language unit and fills the slot from the callback.
     */
    private fun loadNativeLanguageAd() {
        try {
            if (AdState.isNativeLanguageEnabled) {
                if (AdState.nativeLanguageAd != null) {
                    try {
                        val nativeView = if (
                            AdManager.getInstance().l()
                        ) {
                            LayoutInflater.from(this).inflate(
                                R.layout.layout_native_language,
                                null
                            ) as NativeAdView
                        } else {
                            LayoutInflater.from(this)
                                .inflate(R.layout.layout_ads_native, null) as NativeAdView
                        }

                        (binding as ActivityLanguageBinding).frNativeAds.removeAllViews()
                        (binding as ActivityLanguageBinding).frNativeAds.addView(nativeView)

                        // The cached path does not change nativeAdShown.
                        AdManager.getInstance().populateNativeAdView(AdState.nativeLanguageAd, nativeView)
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()
                        (binding as ActivityLanguageBinding).frNativeAds.removeAllViews()
                    }
                } else {
                    AdManager.getInstance()
                        .loadNativeAd(
                            this, object : AdManager() {
                                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                                    // Marked before inflation, so the flag stays true even if the
                                    // view setup below throws.
                                    nativeAdShown = true

                                    try {
                                        val nativeView = if (AdManager.getInstance().l()) {
                                            LayoutInflater.from(this@LanguageActivity).inflate(
                                                R.layout.layout_native_language, null
                                            ) as NativeAdView
                                        } else {
                                            LayoutInflater.from(this@LanguageActivity)
                                                .inflate(
                                                    R.layout.layout_ads_native, null
                                                ) as NativeAdView
                                        }

                                        (binding as ActivityLanguageBinding).frNativeAds.removeAllViews()
                                        (binding as ActivityLanguageBinding).frNativeAds.addView(nativeView)

                                        AdManager.getInstance().populateNativeAdView(nativeAd, nativeView)
                                    } catch (ex: java.lang.Exception) {
                                        ex.printStackTrace()
                                    }
                                }

                                override fun onAdFailedToLoad() {
                                    (binding as ActivityLanguageBinding).frNativeAds.removeAllViews()
                                    // Reset so a later loadAds call tries this placement again.
                                    nativeAdShown = false
                                }

                            }, this.getString(R.string.native_language)
                        )
                }
            } else {
                // Disabled placement: the flag stays false and the slot is hidden.
                nativeAdShown = false
                (binding as ActivityLanguageBinding).frNativeAds.removeAllViews()
                (binding as ActivityLanguageBinding).frNativeAds.visibility = View.GONE
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }


    }

    /**
     * Settings-path loader: it keeps no cached ad and always requests the native_language_setting
     * unit, and it always inflates layout_ads_native.
     */
    private fun loadNativeSettingAd() {
        try {
            if (AdState.isNativeLanguageSettingEnabled) {
                AdManager.getInstance()
                    .loadNativeAd(
                        this, object : AdManager() {
                            override fun onNativeAdLoaded(nativeAd: NativeAd) {
                                // Set before the view is built; unlike the splash loader,
                                // inflation here has no inner try, so a failure reaches the outer
                                // catch.
                                nativeAdShown = true


                                val nativeView =
                                    LayoutInflater.from(this@LanguageActivity)
                                        .inflate(R.layout.layout_ads_native, null) as NativeAdView

                                (binding as ActivityLanguageBinding).frNativeAds.removeAllViews()
                                (binding as ActivityLanguageBinding).frNativeAds.addView(nativeView)

                                AdManager.getInstance().populateNativeAdView(nativeAd, nativeView)

                                lifecycleScope.launch {
                                }
                            }

                            override fun onAdFailedToLoad() {
                                nativeAdShown = false
                                (binding as ActivityLanguageBinding).frNativeAds.removeAllViews()
                            }

                            override fun onAdImpression() {
                            }
                        }, this.getString(R.string.native_language_setting)
                    )
            } else {
                nativeAdShown = false
                (binding as ActivityLanguageBinding).frNativeAds.removeAllViews()
                (binding as ActivityLanguageBinding).frNativeAds.visibility = View.GONE
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

    }

    override fun hideAds() {
        (binding as ActivityLanguageBinding).frNativeAds.visibility = View.GONE
    }

    /**
     * Shows the slot again, then reloads only while no ad is marked shown, picking the same loader
     * as setupViews did through fromSplash.
     */
    override fun loadAds() {
        (binding as ActivityLanguageBinding).frNativeAds.visibility = View.VISIBLE
        if (!nativeAdShown) {
            if (fromSplash) {
                if (f_2.f(this).c()) {
                    loadNativeLanguageAd()
                }
            } else {
                if (f_2.f(this).c()) {
                    loadNativeSettingAd()
                }
            }
        }
    }

    override fun onAdsClosed() {
    }


}
