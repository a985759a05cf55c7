/*
 * Handles two MainActivity buttons by action: 0 opens the language picker, and any other value
 * opens the position screen. The position path runs only while the enable switch is on. It may
 * show an interstitial first, and its PositionLaunchTask then opens the same screen. Both routes
 * return through adReloadLauncher.
 */
package listeners

import config.AdState
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.language.LanguageActivity
import com.calrinia.notificationcenter.ios.activities.main.MainActivity
import com.calrinia.notificationcenter.ios.activities.position.PositionActivity
import app.ads.ConnectivityChecker
import ads.AdManager

class LanguageOrPositionClickListener(
    private val activity: MainActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) = with(activity) {
        when (action) {
            0 -> {
                val intent = Intent(activity, LanguageActivity::class.java)
                intent.putExtra("from_splash", false)
                adReloadLauncher.launch(intent)
            }

            else -> {
                if (binding.switchEnable.enabled) {
                    val now = ConnectivityChecker.currentTime()
                    val lastTime = AdState.lastAdTime
                    val isOnline = ConnectivityChecker.isConnected(activity)
                    // The gap must exceed 15 in the units currentTime returns: with lastAdTime 85,
                    // a now of 100 gives exactly 15 and no ad, while 101 shows one.
                    val isTimeValid = (now - lastTime) > 15L
                    val isAdEnabled = AdState.adEnabled
                    // All three must hold; being offline, too soon, or having ads off opens the
                    // screen straight away without an ad.
                    if (isOnline && isTimeValid && isAdEnabled) {
                        // PositionLaunchTask opens the position screen after the ad.
                        AdManager.getInstance().showInterstitial(
                            activity, AdState.pendingAd, PositionLaunchTask(activity)
                        )
                    } else {
                        val intent = Intent(activity, PositionActivity::class.java)
                        adReloadLauncher.launch(intent)
                    }
                } else {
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
