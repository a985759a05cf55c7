/*
 * Runs the launch screen. Once the base activity reports connectivity, it closes a duplicate
 * launcher instance, fetches remote config and then builds an InAppUpdateManager from the fetched
 * force_update flag. Accepting leads to initAds, which creates the LoadingHelper and starts the
 * consent step; declining finishes the activity. inAppUpdate and loadingHelper start null and are
 * filled in asynchronously, so onActivityResult, onResume and onDestroy check them before use.
 * continueCallback is the exit that picks the language picker or the main screen, and onStop and
 * onDestroy dismiss any ad loading dialog still on screen.
 */
package com.calrinia.notificationcenter.ios.activities.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ads.AdManager
import com.applovin.impl.RemoteAdSwitchesListener
import com.calrinia.notificationcenter.ios.R
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.nlbn.ads.util.ShowPendingSplashAdRunnable
import app.controlcenter.prefs.AppConstants
import databinding.ActivitySplashBinding
import javax.inject.Inject
import remoteconfig.ApplySettingsTask
import remoteconfig.SyncCoordinator
import remoteconfig.RemoteSettings
import splashbase.LoadingHelper
import base.BaseActivity
import update.InAppUpdateManager
import update.UpdateCallback
import update.UpdateSuccessListener
import app.ads.AppPreferences
import app.ads.ConnectivityChecker
import callback.AdCallback
import com.calrinia.notificationcenter.ios.activities.language.LanguageActivity
import com.calrinia.notificationcenter.ios.activities.main.MainActivity

class SplashActivity : BaseActivity() {
    /**
     * continueCallback reads the stored language through this, so injection has to happen before
     * that callback fires.
     */
    @Inject
    lateinit var preferenceHelper: AppPreferences
    /**
     * Null until the remote config fetch completes in onInternetChecked or onInternetReady; each
     * later reader null-checks it.
     */
    var inAppUpdate: InAppUpdateManager? = null
    /**
     * Set only by initAds; onResume reads it when it posts the pending splash ad.
     */
    var loadingHelper: LoadingHelper? = null

    /**
     * The go-on action handed to the splash ad: a first run (no language chosen yet) opens the
     * language picker in splash mode, which leads on to the intro; a later run opens the main
     * screen.
     */
    val continueCallback: AdCallback = object : AdCallback() {
        override fun onNextPressed() {
            // Only whether the key exists matters: any stored language value sends the user to
            // MainActivity.
            val firstRun = preferenceHelper.getPreferences().getString("pref_current_language", null) == null
            val next = if (firstRun) {
                Intent(this@SplashActivity, LanguageActivity::class.java).putExtra("from_splash", true)
            } else {
                Intent(this@SplashActivity, MainActivity::class.java)
            }
            startActivity(next)
            // Finishing removes the splash from the back stack, so Back from the next screen does
            // not return here.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Checks the three required children in layout order and keeps id on the one being checked, so
     * the exception names the first missing view. For example, with img_app present but pb_loading
     * absent, the message names pb_loading. Only the root is passed to ActivitySplashBinding.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        var id = R.id.img_app
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.img_app) != null) {
            id = R.id.pb_loading
            if (ViewBindings.findChildViewById<CircularProgressBar>(view, R.id.pb_loading) != null) {
                id = R.id.tv_load_ads
                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_load_ads) != null) {
                    return ActivitySplashBinding(view as ConstraintLayout)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Sets the minimum fetch interval from AppConstants.CACHE_TTL_SECONDS and applies it. It
     * returns the task of the last fetchAndActivate call with RemoteAdSwitchesListener attached,
     * and callers chain their own listener on that same task. The listener is registered with this
     * activity as its scope, which in the Play services Tasks API removes it when the activity
     * stops.
     */
    private fun fetchRemoteConfig(): Task<Boolean> {
        val cacheTtlSeconds = AppConstants.CACHE_TTL_SECONDS
        Log.e("TAG", "initRemoteConfig: $cacheTtlSeconds")
        val remoteConfig = SyncCoordinator.getInstance()
        val builder = RemoteSettings.Builder()
        builder.setMinimumFetchInterval(cacheTtlSeconds.toLong())
        val configSettings = RemoteSettings(builder)
        // Apply the settings on the config's own executor
        Tasks.call(remoteConfig.executor, ApplySettingsTask(remoteConfig, configSettings))
        remoteConfig.fetch()
        remoteConfig.fetchAndActivate()
        return remoteConfig.fetchAndActivate().addOnCompleteListener(this, RemoteAdSwitchesListener(0, remoteConfig, this))
    }

    /**
     * Only the update flow's request code is handled: any result other than RESULT_OK there counts
     * as a decline and finishes the activity through onUpdateDeclined. Results that arrive while
     * offline are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (ConnectivityChecker.isConnected(this)) {
            inAppUpdate?.let {
                if (requestCode == it.requestCode && resultCode != RESULT_OK) {
                    it.callback.onUpdateDeclined()
                }
            }
        }
    }

    /**
     * Follows the same path as onInternetReady but without its own connectivity check.
     */
    override fun onInternetChecked() {
        Log.d("ntt", "hasInternet: splash")
        Log.d("ntt", "hasNetworkConnection: ")
        // A second launcher instance on top of an existing task just closes
        if (!isTaskRoot
            && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && intent.action != null
            && intent.action!!.equals(Intent.ACTION_MAIN, ignoreCase = false)
        ) {
            finish()
            return
        }

        // addOnCompleteListener fires on success and failure alike, so the update manager is built
        // even when the fetch fails.
        fetchRemoteConfig().addOnCompleteListener {
        // force_update is read once the fetch has completed.
        val remoteConfig = SyncCoordinator.getInstance()
        inAppUpdate = InAppUpdateManager(
            this,
            remoteConfig.getBoolean("force_update"),
            object : UpdateCallback {
                override fun onUpdateAccepted() {
                    initAds(this@SplashActivity)
                }

                override fun onUpdateDeclined() {
                    finish()
                }
            }
        )
        }
    }

    /**
     * Repeats the onInternetChecked path, gated on ConnectivityChecker so nothing starts while
     * offline.
     */
    override fun onInternetReady() {
        Log.d("ntt", "hasInternet: Splash init")
        if (ConnectivityChecker.isConnected(this)) {
            // A second launcher instance on top of an existing task just closes
            if (!isTaskRoot
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && intent.action != null
                && intent.action!!.equals(Intent.ACTION_MAIN, ignoreCase = false)
            ) {
                finish()
                return
            }
            fetchRemoteConfig().addOnCompleteListener {
            val remoteConfig = SyncCoordinator.getInstance()

            inAppUpdate = InAppUpdateManager(
                this,
                remoteConfig.getBoolean("force_update"),
                object : UpdateCallback {
                    override fun onUpdateAccepted() {
                        initAds(this@SplashActivity)
                    }

                    override fun onUpdateDeclined() {
                        finish()
                    }
                }
            )
            }
        }
    }

    /**
     * The ad loading dialog is dismissed here and in onStop so it is not left showing over a
     * finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        inAppUpdate?.let {
            it.appUpdateManager.c(it)
        }
        val adManager = AdManager.getInstance()
        val dialog = adManager.loadingDialog
        if (dialog != null && dialog.isShowing) {
            adManager.loadingDialog.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()

        // On each resume, while an update manager exists, an UpdateSuccessListener wrapping it is
        // added to the task its appUpdateManager returns.
        inAppUpdate?.let { manager ->
            val task = manager.appUpdateManager.d()
            val listener = UpdateSuccessListener(manager)
            task.addOnSuccessListener(com.applovin.impl.sdk.nativeAd.UpdateInfoSuccessListener(listener))
        }

        val adManager = AdManager.getInstance()
        // Captured now, so the posted runnable gets null if initAds has not run yet.
        val loadingHelper = this.loadingHelper

        if (adManager.isSplashAdPending()) {
            // Runs 1000 ms later, and only when adManager.isSplashAdPending() holds.
            Handler(mainLooper).postDelayed(ShowPendingSplashAdRunnable(this, loadingHelper, adManager), 1000)
        }
    }

    /**
     * Dismisses the dialog as onDestroy does, for the case where the activity only goes to the
     * background.
     */
    override fun onStop() {
        super.onStop()
        val adManager = AdManager.getInstance()
        val dialog = adManager.loadingDialog
        if (dialog != null && dialog.isShowing) {
            adManager.loadingDialog.dismiss()
        }
    }

    override fun onSplashStart() {
    }

    override fun onSplashStop() {
    }

    companion object {
        /**
         * Called only from onUpdateAccepted. It stores a new LoadingHelper on the activity, which
         * onResume later hands to ShowPendingSplashAdRunnable, and then passes the activity to the
         * consent step.
         */
        private fun initAds(activity: SplashActivity) {
            activity.loadingHelper = LoadingHelper(activity)
            val consentManager = com.nlbn.ads.util.f_2.f(activity)

            if (!consentManager.d() && !consentManager.e()) {
                consentManager.b?.reset()
            }
            consentManager.g(activity, androidx.activity.SplashConsentTask(activity, 7))
        }

    }

}
