/*
 * Lets the user pick an installed launcher app and returns the choice to the caller as an
 * "index_click" and "package_name" result. initView reads the favorites list from the application
 * object, builds the adapter over appList, and queries launcher activities on an IO coroutine. The
 * found items are added to appList on the main thread, and then the spinner is hidden. A tap on an
 * app does more when "index_click" points inside the favorites list. It rewrites that favorite's
 * package and class, saves the list, and may tell ControlCenterService to reload before the
 * activity finishes.
 */
package com.calrinia.notificationcenter.ios.activities.chooseApp

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import adapter.AppListAdapter
import base.BaseActivity
import model.ActionItem
import models.AppItem
import binding.LoadingListBinding
import com.calrinia.notificationcenter.ios.MyApplication
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.service.ControlCenterService
import com.github.ybq.android.spinkit.SpinKitView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChooseAppActivity : BaseActivity() {
    /**
     * Starts empty and is only filled once, on the main thread, after the background query
     * finishes, so the list shows no rows until then.
     */
    val appList = arrayListOf<AppItem>()
    lateinit var adapter: AppListAdapter
    /**
     * Replaced in initView with the application's favorites list. The tap handler edits its
     * entries in place before saving them.
     */
    var favoriteList = ArrayList<ActionItem>()
    var app: MyApplication? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (viewBinding() as LoadingListBinding).btnBack.setOnClickListener {
            finish()
        }
    }

    override fun setupListeners() {
    }

    override fun initView() {
        // `also` stores the singleton in app before loadApps runs, so the later app!! calls in
        // this method find it set.
        MyApplication.instance.also { app = it }.loadApps()
        favoriteList = app!!.actionListFavor
        val appTitle = intent.getStringExtra("all_app_title")
        // Defaults to -1 when the caller sent no index. -1 fails the range check in the tap
        // handler, so the result still carries -1 and no favorite is changed.
        val indexClick = intent.getIntExtra("index_click", -1);
        // The toolbar title is only replaced when the caller passed "all_app_title".
        appTitle?.apply {
            findViewById<TextView>(R.id.tv_app_title).text = getString(R.string.toolbar_all_app, appTitle)
        }
        // Runs once per tap. The result always carries both the index and the chosen package,
        // whether or not a favorite was updated.
        adapter = AppListAdapter(appList) { selected: AppItem ->
            val result = Intent()
            result.putExtra("index_click", indexClick)
            result.putExtra("package_name", selected.packageName)
            // The tile that was long-pressed keeps its id and gets the chosen app, and the running
            // panel reloads the saved list.
            if (indexClick >= 0 && indexClick < favoriteList.size) {
                // Only package and class change. The entry's other fields stay, so the tile keeps
                // its place in the saved list.
                favoriteList[indexClick].also { it.packageName = selected.packageName }
                    .also { it.className = selected.className }
                app!!.saveApps(favoriteList)
                // The service is only asked to reload when both overlay and write-settings
                // permissions are granted. Without them the new choice is saved but not pushed to
                // the panel.
                if (Settings.canDrawOverlays(this) && Settings.System.canWrite(this)) {
                    startService(Intent(this, ControlCenterService::class.java).setAction("com.control.iso.action.updatedata"))
                }
            }
            // RESULT_OK is returned even when the index was out of range and nothing was saved.
            setResult(RESULT_OK, result)
            finish()
        }
        (viewBinding() as LoadingListBinding).list.adapter = adapter
        // Launcher apps are queried off the main thread, then the list is shown on the main thread
        lifecycleScope.launch(Dispatchers.IO) {
            val found = arrayListOf<AppItem>()
            val pm = packageManager
            val intent = Intent(Intent.ACTION_MAIN, null)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // Asks for every activity that handles MAIN with the LAUNCHER category. An app with
            // several launcher activities yields several items.
            val list = packageManager.queryIntentActivities(intent, 0)
            for (info in list) {
                found.add(
                    AppItem().also {
                        it.label = info.loadLabel(pm).toString()
                        it.icon = info.loadIcon(pm)
                        it.packageName = info.activityInfo.packageName
                        it.className = info.activityInfo.name
                    }
                )
            }
            // appList and the adapter are only touched here, on the main thread. Filling the list
            // from the IO thread would race with the RecyclerView reading it.
            withContext(Dispatchers.Main) {
                appList.addAll(found)
                adapter.notifyDataSetChanged()
                (viewBinding() as LoadingListBinding).progress.visibility = View.GONE
            }
        }
    }

    override fun onPauseHook() {

    }

    override fun onResumeHook() {
    }

    // Binds the layout's views by ID and fails on the first required view that is missing
    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        val view = inflater.inflate(
            R.layout.activity_all_app,
            null,
            false
        )
        // id always names the view being checked, so the exception reports the first one that is
        // missing. For example, if the RecyclerView is absent, the message names
        // R.id.recyclerView.
        var id = R.id.btn_back
        val image = ViewBindings.findChildViewById(view, R.id.btn_back) as ImageView?
        if (image != null) {
            id = R.id.ll_toolbar
            if ((ViewBindings.findChildViewById(view, R.id.ll_toolbar) as ConstraintLayout?) != null) {
                id = R.id.loadingView
                val progress = ViewBindings.findChildViewById(view, R.id.loadingView) as SpinKitView?
                if (progress != null) {
                    // The layout's root itself must be a ConstraintLayout, or this cast throws.
                    val layout = view as ConstraintLayout
                    id = R.id.recyclerView
                    val list = ViewBindings.findChildViewById(view, R.id.recyclerView) as RecyclerView?
                    if (list != null) {
                        id = R.id.toolbar
                        if ((ViewBindings.findChildViewById(view, R.id.toolbar) as RelativeLayout?) != null) {
                            id = R.id.tv_app_title
                            if ((ViewBindings.findChildViewById(view, R.id.tv_app_title) as TextView?) != null) {
                                // ll_toolbar, toolbar and tv_app_title are only checked for
                                // presence and are not kept in the binding.
                                return LoadingListBinding(layout, image, progress, list)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
