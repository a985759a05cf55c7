/*
 * After an interstitial ends, records the time, drops the shown ad, preloads the next one and
 * opens the custom control screen through switchRefreshLauncher.
 */
package listeners

import config.AdState
import android.content.Intent
import callback.AdCallback
import com.calrinia.notificationcenter.ios.activities.customization.CustomControlActivity
import com.calrinia.notificationcenter.ios.activities.main.MainActivity
import app.ads.ConnectivityChecker

class CustomControlLaunchTask(
    private val activity: MainActivity
) : AdCallback() {
    override fun onAdFinished() = with(activity) {
        AdState.lastAdTime = ConnectivityChecker.currentTime()
        // pendingAd is nulled before loadInterstitialAd runs, so the shown ad is dropped before
        // any reload.
        AdState.pendingAd = null
        loadInterstitialAd()
        val intent = Intent(activity, CustomControlActivity::class.java)
        switchRefreshLauncher.launch(intent)
    }
}
