/*
 * Sends both the next button and ad closing down the same path, navigateNext.
 */
package app.intro

import callback.AdCallback
import com.calrinia.notificationcenter.ios.activities.intro.IntroActivity

class IntroAdListener(val activity: IntroActivity) : AdCallback() {
    override fun onNextPressed() {
        activity.navigateNext()
    }

    override fun onAdClosed() {
        activity.navigateNext()
    }
}
