/*
 * Handles two MainActivity buttons by action. 0 shows the rating dialog only while the app is not
 * marked rated, hiding spacer2 first and catching BadTokenException, which show() throws when the
 * activity's window is no longer valid. Any other value opens the record settings screen, with an
 * interstitial first under the online, gap and ads-enabled checks. Unlike the sibling listeners,
 * this path does not require the enable switch.
 */
package listeners

import config.AdState
import android.content.Intent
import android.view.View
import android.view.WindowManager
import com.calrinia.notificationcenter.ios.activities.main.MainActivity
import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity
import app.ads.ConnectivityChecker
import ads.AdManager
import app.ui.RateAppDialog

class RecordOrAlertClickListener(
    private val activity: MainActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) = with(activity) {
        when (action) {
            0 -> {
                if (!preferenceHelper.isRated()) {
                    binding.spacer2.visibility = View.GONE
                    val rateDialog = RateAppDialog(this)
                    rateDialog.callback = RateCallback(false, this, rateDialog)
                    try {
                        rateDialog.show()
                    } catch (e: WindowManager.BadTokenException) {
                        e.printStackTrace()
                    }
                }
            }

            else -> {
                val now = ConnectivityChecker.currentTime()
                val lastTime = AdState.lastAdTime
                val isOnline = ConnectivityChecker.isConnected(activity)
                // The gap must exceed 15, so a gap of exactly 15 opens the screen without an ad.
                val isTimeValid = (now - lastTime) > 15L
                val isAdEnabled = AdState.adEnabled
                if (isOnline && isTimeValid && isAdEnabled) {
                    AdManager.getInstance().showInterstitial(
                        activity, AdState.pendingAd, RecordSettingLaunchTask(activity)
                    )
                } else {
                    val intent = Intent(activity, RecordSettingActivity::class.java)
                    switchRefreshLauncher.launch(intent)
                }
            }
        }
    }
}
