/*
 * Handles two MainActivity buttons by action: 0 opens a share chooser with a plain-text
 * recommendation, and any other value opens the screen color temperature screen. The share path
 * hides spacer2 and sets immersive flags. It then starts the chooser for result with code 1900 and
 * raises shareChooserOpen. The color path requires the enable switch and may show an interstitial
 * first, after which ScreenColorTempLaunchTask opens the screen.
 */
package listeners

import config.AdState
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import com.calrinia.notificationcenter.ios.activities.main.MainActivity
import com.calrinia.notificationcenter.ios.activities.screenColorTemp.ScreenColorTemp
import com.karumi.dexter.R
import app.ads.ConnectivityChecker
import ads.AdManager

class ShareOrColorTempClickListener(
    private val activity: MainActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.apply {
            when (action) {
                0 -> {
                    try {
                        // shareChooserOpen blocks a second chooser until it is reset. It is
                        // set only after the chooser has started.
                        if (!shareChooserOpen) {
                            val share = Intent(Intent.ACTION_SEND)
                            share.type = "text/plain"
                            // app_name resolves through the imported dexter R class, while the
                            // recommendation line uses the app's own R class.
                            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                            // The text is "app_name recommendation " with a trailing space,
                            // followed by the store link. trimIndent on these single-line strings
                            // keeps that space, so "Name" and "Try it" give "Name Try it " and
                            // then the link.
                            share.putExtra(
                                Intent.EXTRA_TEXT,
                                (
                                    (
                                        "${getString(R.string.app_name)} ${
                                            getString(com.calrinia.notificationcenter.ios.R.string.string_let_me_recommend_you_this_application)
                                        } "
                                    ).trimIndent() + "https://play.google.com/store/apps/details?id=com.calrinia.notificationcenter.ios"
                                ).trimIndent()
                            )
                            // This assignment replaces any other system UI flags the decor view
                            // had with immersive sticky and hidden navigation.
                            window
                                .decorView
                                .systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            binding.spacer2.visibility = View.GONE
                            // 1900 is the request code the activity receives when the chooser
                            // returns.
                            startActivityForResult(
                                Intent.createChooser(share, "choose one"),
                                1900
                            )
                            shareChooserOpen = true
                        }
                    } catch (e: Exception) {
                        // Exceptions from building or starting the chooser are printed and logged,
                        // not rethrown.
                        e.printStackTrace()
                        Log.d("ntt", "onClickLayoutShare: ${Unit}")
                    }
                }

                else -> {
                    if (binding.switchEnable.enabled) {
                        val now = ConnectivityChecker.currentTime()
                        val lastTime = AdState.lastAdTime
                        val isOnline = ConnectivityChecker.isConnected(activity)
                        // With lastAdTime 0, a now of 16 passes the gap and 15 does not.
                        val isTimeValid = (now - lastTime) > 15L
                        val isAdEnabled = AdState.adEnabled
                        if (isOnline && isTimeValid && isAdEnabled) {
                            AdManager.getInstance().showInterstitial(
                                activity, AdState.pendingAd, ScreenColorTempLaunchTask(activity)
                            )
                        } else {
                            val intent = Intent(activity, ScreenColorTemp::class.java)
                            switchRefreshLauncher.launch(intent)
                        }
                    } else {
                        Toast.makeText(
                            activity,
                            getString(com.calrinia.notificationcenter.ios.R.string.string_please_enable_control_center),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
