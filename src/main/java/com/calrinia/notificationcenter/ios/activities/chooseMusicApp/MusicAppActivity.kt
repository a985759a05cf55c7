/*
 * Lists every app that has a broadcast receiver for media-button intents and lets the user pick
 * one as the music app. The saved package is read in onCreate. initView builds the adapter,
 * queries the package manager on the IO dispatcher, then switches to the main thread to sort by
 * label, fill the shown list and mark the row whose package matches the saved one. Tapping a row
 * stores its package under "music_app_package" and closes the screen.
 */
package com.calrinia.notificationcenter.ios.activities.chooseMusicApp

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import binding.LoadingBinding
import adapter.MusicAppAdapter
import app.controlcenter.prefs.PreferenceUtils
import base.BaseBindingActivity as BaseActivity
import models.AppItem
import java.util.Collections
import java.util.Comparator
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MusicAppActivity : BaseActivity<LoadingBinding>() {
    private lateinit var adapter: MusicAppAdapter
    /**
     * Backing list of the adapter; it is filled only on the main thread after sorting, so the
     * adapter never sees unsorted rows.
     */
    private val displayedApps = ArrayList<AppItem>()
    private val installedApps = ArrayList<AppItem>()

    /**
     * A missing preference gives an empty string, which matches no package, so no row starts
     * selected.
     */
    private var musicAppPackage : String? = null

    class AppNameComparator : Comparator<AppItem> {
        override fun compare(first: AppItem, second: AppItem): Int {
            // Plain String.compareTo is case-sensitive, so "Zune" sorts before "apple" because
            // uppercase letters have lower code points.
            return first.name.compareTo(second.name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        musicAppPackage = PreferenceUtils.getInstance(this).getString("music_app_package", "")
        binding.btnBack.setOnClickListener { finish() }
    }

    override fun onResumeScreen() {
    }

    override fun initView() {
        adapter = MusicAppAdapter(displayedApps) { appItem ->
            val selectedAppIndex = displayedApps.indexOf(appItem)
            if (selectedAppIndex != -1) {
                adapter.selectedPosition = selectedAppIndex
            }
            musicAppPackage = appItem.packageName
            PreferenceUtils.getInstance(this).saveString("music_app_package", musicAppPackage!!)
            finish()
        }
        binding.list.adapter = adapter
        lifecycleScope.launch(Dispatchers.IO) {
            installedApps.clear()
            val pm: PackageManager = applicationContext.packageManager
            val packageIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
            // The query returns one entry per receiver, so an app with two media-button receivers
            // yields two rows.
            val receivers: MutableList<ResolveInfo> = applicationContext.packageManager.queryBroadcastReceivers(packageIntent, 0)


            for (resolveInfo in receivers) {
                val appItem = AppItem()
                appItem.name = resolveInfo.loadLabel(pm).toString()
                appItem.icon = resolveInfo.loadIcon(pm)
                appItem.packageName = resolveInfo.activityInfo.packageName
                appItem.className = resolveInfo.activityInfo.name
                installedApps.add(appItem)
            }
            withContext(Dispatchers.Main){

                // Sorting happens before copying, so index i here is also the row index in
                // displayedApps as long as that list starts empty.
                Collections.sort(installedApps, AppNameComparator())

                for (i in installedApps.indices) {
                    val app = installedApps[i]
                    displayedApps.add(app)

                    if (musicAppPackage == app.packageName) {
                        adapter.selectedPosition = i
                    }

                }

                // One full refresh after all rows are added; the progress view is hidden only once
                // the list is ready.
                adapter.notifyDataSetChanged()
                binding.progress.visibility = View.GONE

            }
        }
    }

    override fun onPauseScreen() {
    }

    override fun onDestroyScreen() {
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): LoadingBinding {
        return LoadingBinding.inflate(layoutInflater)
    }

}
