/*
 * After an interstitial ends, stamps lastAdTime, clears pendingAd and preloads another ad, then
 * opens the background screen through switchRefreshLauncher.
 */
package listeners

import config.AdState
import android.content.Intent
import callback.AdCallback
import com.calrinia.notificationcenter.ios.activities.background.BackgroundActivity
import com.calrinia.notificationcenter.ios.activities.main.MainActivity
import app.ads.ConnectivityChecker

class BackgroundLaunchTask(
    private val activity: MainActivity
) : AdCallback() {
    override fun onAdFinished() = with(activity) {
        // The fresh stamp restarts the gap of more than 15 that the click listeners require before
        // another ad.
        AdState.lastAdTime = ConnectivityChecker.currentTime()
        AdState.pendingAd = null
        loadInterstitialAd()
        val backgroundIntent = Intent(activity, BackgroundActivity::class.java)
        switchRefreshLauncher.launch(backgroundIntent)
    }
}
