/*
 * Handles two MainActivity buttons by action: 0 opens the privacy policy address in whatever app
 * handles ACTION_VIEW, and any other value opens the custom control screen. That path needs the
 * enable switch on. It shows an interstitial first when the device is online, more than 15 has
 * passed since the last ad and ads are enabled, and CustomControlLaunchTask then opens the screen.
 */
package listeners

import config.AdState
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.customization.CustomControlActivity
import com.calrinia.notificationcenter.ios.activities.main.MainActivity
import app.ads.ConnectivityChecker
import ads.AdManager

class PolicyOrCustomControlClickListener(
    private val activity: MainActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) = with(activity) {
        when (action) {
            0 -> {
                val policyIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy"))
                startActivity(policyIntent)
            }

            else -> {
                if (binding.switchEnable.enabled) {
                    val now = ConnectivityChecker.currentTime()
                    val lastTime = AdState.lastAdTime
                    val isOnline = ConnectivityChecker.isConnected(activity)
                    // Strictly greater: a gap of exactly 15 skips the ad, while 16 shows it.
                    val isTimeValid = (now - lastTime) > 15L
                    val isAdEnabled = AdState.adEnabled
                    if (isOnline && isTimeValid && isAdEnabled) {
                        AdManager.getInstance().showInterstitial(
                            activity, AdState.pendingAd, CustomControlLaunchTask(activity)
                        )
                    } else {
                        // Uses switchRefreshLauncher, the same launcher CustomControlLaunchTask uses
                        // after an ad.
                        val intent = Intent(activity, CustomControlActivity::class.java)
                        switchRefreshLauncher.launch(intent)
                    }
                } else {
                    // With the switch off nothing opens, and a short toast asks the user to enable
                    // the control center.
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
