/*
 * Finishes an interstitial shown before the position screen by stamping lastAdTime, dropping
 * pendingAd and preloading another ad. It then opens PositionActivity through adReloadLauncher,
 * the same launcher the no-ad path uses.
 */
package listeners

import config.AdState
import callback.AdCallback
import com.calrinia.notificationcenter.ios.activities.main.MainActivity
import com.calrinia.notificationcenter.ios.activities.position.PositionActivity
import app.ads.ConnectivityChecker

class PositionLaunchTask(
    private val activity: MainActivity
) : AdCallback() {
    override fun onAdFinished() = with(activity) {
        AdState.lastAdTime = ConnectivityChecker.currentTime()
        AdState.pendingAd = null
        loadInterstitialAd()
        adReloadLauncher.launch(PositionActivity.IntentFactory.createIntent(activity))
    }
}
