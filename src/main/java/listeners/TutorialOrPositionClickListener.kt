/*
 * Handles two MainActivity buttons by action: 0 opens the tutorial, and any other value opens the
 * position screen, both through adReloadLauncher. The position path runs only with the enable
 * switch on. When the device is online, more than 15 has passed since lastAdTime and ads are
 * enabled, it shows an interstitial and lets PositionLaunchTask open the screen instead.
 */
package listeners

import config.AdState
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.main.MainActivity
import com.calrinia.notificationcenter.ios.activities.position.PositionActivity
import com.calrinia.notificationcenter.ios.activities.tutorial.TutorialActivity
import app.ads.ConnectivityChecker
import ads.AdManager

class TutorialOrPositionClickListener(
    private val activity: MainActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) = with(activity) {
        when (action) {
            0 -> {
                adReloadLauncher.launch(Intent(activity, TutorialActivity::class.java))
            }

            else -> {
                if (binding.switchEnable.enabled) {
                    val now = ConnectivityChecker.currentTime()
                    val lastTime = AdState.lastAdTime
                    val isOnline = ConnectivityChecker.isConnected(activity)
                    // Example: lastAdTime 40 and now 55 give a gap of 15, which is not enough, so
                    // the screen opens without an ad.
                    val isTimeValid = (now - lastTime) > 15L
                    val isAdEnabled = AdState.adEnabled
                    if (isOnline && isTimeValid && isAdEnabled) {
                        // PositionLaunchTask opens the position screen once the ad finishes.
                        AdManager.getInstance().showInterstitial(
                            activity, AdState.pendingAd, PositionLaunchTask(activity)
                        )
                    } else {
                        val intent = Intent(activity, PositionActivity::class.java)
                        adReloadLauncher.launch(intent)
                    }
                } else {
                    // With the switch off only a toast is shown and nothing is launched.
                    Toast.makeText(
                        activity,
                        getString(R.string.string_please_enable_control_center),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
