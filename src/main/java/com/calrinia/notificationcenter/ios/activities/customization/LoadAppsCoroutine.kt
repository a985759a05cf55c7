/*
 * Builds the two lists of the control customization screen. It asks the package manager for every
 * launcher activity, turns each one into an app ActionItem and appends the ones not already in
 * favoriteActions to chooseActions. That first loop runs on whatever dispatcher the caller uses.
 * The block after withContext runs on the main thread. There it adds the built-in actions the same
 * way, sorts and refreshes the choosable list, binds favoriteActions to the secondary RecyclerView
 * with drag support, and swaps the progress view for the faded-in scroll view.
 */
package com.calrinia.notificationcenter.ios.activities.customization

import adapter.ControlItemAdapter
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.VerticalDragCallback
import actions.ActionLabels
import binding.ScrollListBinding
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ActionItem

/**
 * Adds the launcher apps and the built-in actions that are not favorites yet to the
 * choosable list, then sets up the favorites list on the main thread.
 */
suspend fun loadApps(activity: CustomControlActivity) {
    val pm = activity.packageManager
    val mainIntent = Intent(Intent.ACTION_MAIN).apply {
        addCategory(Intent.CATEGORY_LAUNCHER)
    }
    // Flags of 0 apply no extra filtering, so every activity that matches ACTION_MAIN with the
    // launcher category is returned, and one package can yield several entries.
    val resInfoList =
        activity.packageManager.queryIntentActivities(mainIntent, 0)

    for (resInfo in resInfoList) {
        val item = ActionItem().apply {
            type = ActionItem.TYPE_APP
            label = resInfo.loadLabel(pm).toString()
            icon = resInfo.loadIcon(pm)
            packageName = resInfo.activityInfo.packageName
            className = resInfo.activityInfo.name
        }

        // The check uses ActionItem equality, so an app is left out only if equals treats the
        // freshly built item as matching a stored favorite.
        if (!activity.favoriteActions.contains(item)) {
            activity.chooseActions.add(item)
        }
    }

    withContext(Dispatchers.Main) {
        val actionItems = arrayListOf(
            ActionLabels.camera,
            ActionLabels.clock,
            ActionLabels.calculator,
            ActionLabels.screenRecording,
            ActionLabels.flashlight,
            ActionLabels.darkMode,
            ActionLabels.note,
            ActionLabels.batterySaver,
            ActionLabels.soundRecorder,
            ActionLabels.alarm
        )
        for (item in actionItems) {
            if (!activity.favoriteActions.contains(item)) {
                activity.chooseActions.add(item)
            }
        }

        // Sorting comes after both loops so the adapter is told about the final order once; if
        // chooseAdapter is still null, the notify is skipped.
        activity.chooseActions.sortWith(CustomControlActivity.ActionNameComparator())
        activity.chooseAdapter?.notifyDataSetChanged()

        // Throws ClassCastException if the activity inflated a different binding type.
        val binding = activity.binding as ScrollListBinding

        binding.secondaryList.setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(activity)
        binding.secondaryList.layoutManager = layoutManager

        val adapter = ControlItemAdapter(
            activity, activity, activity.favoriteActions,
            com.applovin.impl.sdk.nativeAd.RemoveControlListener(activity, 1)
        )
        activity.favoriteAdapter = adapter
        binding.secondaryList.adapter = adapter
        val callback: ItemTouchHelper.Callback =
            VerticalDragCallback(activity.favoriteAdapter)
        // The helper is stored on the activity as well as being attached to the favorites list.
        val touchHelper = ItemTouchHelper(callback).also { activity.touchHelper = it }
        touchHelper.attachToRecyclerView(binding.secondaryList)

        binding.progress.visibility = View.GONE
        binding.scrollView.visibility = View.VISIBLE
        YoYo.with(Techniques.FadeIn).duration(1000).playOn(binding.scrollView)
    }
}
