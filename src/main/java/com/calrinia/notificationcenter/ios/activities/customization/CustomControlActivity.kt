/*
 * Lets the user customize the control panel: it lists controls not yet added and moves a tapped
 * one into the favourites list that MyApplication keeps and saves. initView sets up ActionLabels,
 * loads the application's saved list, builds the available-controls adapter and starts loadApps on
 * the IO dispatcher. After each change the favourites are saved, and the panel service is asked to
 * reload only when both the overlay and write-settings permissions are granted. When ads are
 * enabled, a native ad fills the container, reusing a cached ad if one exists.
 */
package com.calrinia.notificationcenter.ios.activities.customization

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.AddItemAdapter as AvailableControlAdapter
import adapter.ControlItemAdapter
import app.ads.DragHelper
import config.AdState
import actions.ActionLabels
import binding.ScrollListBinding
import com.calrinia.notificationcenter.ios.MyApplication
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.service.ControlCenterService
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.f_2
import base.BaseBindingActivity as BaseActivity
import ads.AdManager
import model.ActionItem
import java.util.Comparator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements DragHelper so favourites rows can ask this activity to start a drag through
 * touchHelper.
 */
class CustomControlActivity : BaseActivity<ScrollListBinding>(), DragHelper {
    /** Drags the favourites rows; set up with the lists. */
    var touchHelper: ItemTouchHelper? = null

    /** The running panel reloads its tiles from the saved list. */
    fun notifyService() {
        // If either permission is missing, no intent is sent; the favourites are still saved by
        // the caller.
        if (Settings.canDrawOverlays(this) && Settings.System.canWrite(this)) {
            startService(Intent(this, ControlCenterService::class.java).setAction("com.control.iso.action.updatedata"))
        }
    }

    var favoriteAdapter: ControlItemAdapter? = null
    var chooseAdapter: AvailableControlAdapter? = null
    val chooseActions = ArrayList<ActionItem>()
    /**
     * initView replaces this with the application's own list object, so additions here change that
     * shared list directly.
     */
    var favoriteActions = ArrayList<ActionItem>()
    var app: MyApplication? = null
    /**
     * Set true only by the onNativeAdLoaded callback; showing a cached AdState.nativeAd leaves it
     * false, so each resume calls loadNativeAd again and re-shows the cached ad.
     */
    private var nativeAdLoaded = false

    /**
     * Registered as a field so the launcher exists before the activity starts, as
     * registerForActivityResult requires; the result code is ignored and the ad is simply
     * reloaded.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            CoroutineScope(Dispatchers.Main).launch {
                loadNativeAd()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    override fun onResumeScreen() {
        binding.container.visibility = View.VISIBLE
        // Once an ad has arrived through the callback, resuming does not request another.
        if (!nativeAdLoaded && f_2.f(this).c()) {
            loadNativeAd()
        }
    }

    override fun initView() {
        ActionLabels.init(this)

        if (f_2.f(this).c()) {
            loadNativeAd()
        }

        app = applicationContext as MyApplication
        binding.progress.visibility = View.VISIBLE
        app!!.loadApps()
        favoriteActions = app!!.actionListFavor
        binding.list.setHasFixedSize(false)

        val layoutManager = LinearLayoutManager(this)
        binding.list.layoutManager = layoutManager

        // The adapter holds the same chooseActions list, so every change to that list must be
        // followed by a matching notify call.
        chooseAdapter = AvailableControlAdapter(chooseActions, com.applovin.impl.sdk.ad.AudioBitrateOrAddControlListener(this, 1))
        binding.list.adapter = chooseAdapter

        CoroutineScope(Dispatchers.IO).launch {
            loadApps(this@CustomControlActivity)
        }
    }

    fun addToFavorites(item: ActionItem, position: Int) {
        // A position at or past the end does nothing: no removal, no save and no service call.
        if (position < chooseActions.size) {
            // removeAt shifts later items down by one, and notifyItemRemoved with the same index
            // keeps the adapter in step; for example, removing index 2 of 5 leaves 4 items, and
            // the old index 3 becomes 2.
            chooseActions.removeAt(position)
            chooseAdapter!!.notifyItemRemoved(position)

            // Appended at the end, so the inserted row is at size - 1 after the add.
            favoriteActions.add(item)
            favoriteAdapter!!.notifyItemInserted(favoriteActions.size - 1)

            // Saved only after both lists are updated, then the service is told to reload so the
            // panel reads the new list.
            app!!.saveApps(favoriteActions)
            notifyService()
        }
    }

    private fun showNativeAd(nativeAd: NativeAd) {
        val adView = LayoutInflater.from(this)
            .inflate(R.layout.ads_native_permission, null) as NativeAdView
        // Clearing first means repeated calls, such as a cached ad on every resume, leave only one
        // ad view in the container.
        binding.container.removeAllViews()
        binding.container.addView(adView)

        AdManager.getInstance().populateNativeAdView(nativeAd, adView)
    }

    private fun loadNativeAd() {
        if (AdState.adsEnabled) {
            val nativeAd = AdState.nativeAd

            // A cached ad is shown without making a new load request.
            if (nativeAd != null) {
                showNativeAd(nativeAd)
            } else {
                AdManager.getInstance().loadNativeAd(this, object : AdManager() {
                    override fun onAdFailedToLoad() {
                        // On failure the container is emptied but stays visible.
                        nativeAdLoaded = false
                        binding.container.removeAllViews()
                    }

                    override fun onAdClosed() {
                    }

                    override fun onNativeAdLoaded(nativeAd: NativeAd) {
                        nativeAdLoaded = true
                        showNativeAd(nativeAd)
                    }

                }, getString(R.string.native_all))
            }
        } else {
            // With ads disabled, the container is also hidden, not just emptied.
            nativeAdLoaded = false
            binding.container.removeAllViews()
            binding.container.visibility = View.GONE
        }
    }

    override fun onPauseScreen() {
    }

    override fun onDestroyScreen() {
        binding.container.visibility = View.GONE
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ScrollListBinding {
        return ScrollListBinding.inflate(layoutInflater)
    }

    override fun startDrag(holder: ControlItemAdapter.ControlViewHolder) { touchHelper?.startDrag(holder) }

    // Items of type 2000 sort after all others; the rest sort by name.
    class ActionNameComparator : Comparator<ActionItem> {
        override fun compare(first: ActionItem, second: ActionItem): Int {
            val type = first.type
            // Example: an app item "Alarm" compared with a non-app "Wifi" returns 1, so "Wifi"
            // comes first; items within the same group are compared by case-sensitive name.
            return if (type != ActionItem.TYPE_APP && second.type == ActionItem.TYPE_APP) {
                -1
            } else if (type == ActionItem.TYPE_APP && second.type != ActionItem.TYPE_APP) {
                1
            } else {
                first.name.compareTo(second.name)
            }
        }
    }

}
