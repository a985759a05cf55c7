/*
 * After an interstitial ends, records the time, drops the shown ad, preloads the next one and
 * opens the color temperature screen through switchRefreshLauncher.
 */
package listeners

import config.AdState
import android.content.Intent
import callback.AdCallback
import com.calrinia.notificationcenter.ios.activities.main.MainActivity
import com.calrinia.notificationcenter.ios.activities.screenColorTemp.ScreenColorTemp
import app.ads.ConnectivityChecker

class ScreenColorTempLaunchTask(
    private val activity: MainActivity
) : AdCallback() {
    override fun onAdFinished() = with(activity) {
        // The new stamp holds off the next interstitial until more than 15 has passed.
        AdState.lastAdTime = ConnectivityChecker.currentTime()
        AdState.pendingAd = null
        loadInterstitialAd()
        val intent = Intent(activity, ScreenColorTemp::class.java)
        switchRefreshLauncher.launch(intent)
    }
}
