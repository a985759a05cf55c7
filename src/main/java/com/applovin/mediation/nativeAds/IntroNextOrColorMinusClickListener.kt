package com.applovin.mediation.nativeAds

import ads.AdManager
import config.AdState
import android.view.View
import app.intro.IntroAdListener
import binding.ScreenColorTempBinding
import com.calrinia.notificationcenter.ios.activities.intro.IntroActivity
import com.calrinia.notificationcenter.ios.activities.screenColorTemp.ScreenColorTemp
import com.calrinia.notificationcenter.ios.activities.screenColorTemp.ScreenColorTemp.Companion.isFilterServiceRunning

/**
 * Click listener that carries its target and its kind. Kind 2: the intro's next button; kind 4:
 * the colour "-" button of ScreenColorTemp.
 */
class IntroNextOrColorMinusClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            2 -> {
                val intro = target as IntroActivity
                val pager = IntroActivity.getBinding(intro).viewPager
                // Steps through the pages; the last one goes on behind the intro interstitial.
                if (pager.currentItem < intro.pagerAdapter.itemCount - 1) {
                    pager.currentItem = pager.currentItem + 1
                } else {
                    AdManager.getInstance().showInterstitial(intro, AdState.pendingAd, IntroAdListener(intro))
                }
            }
            4 -> {
                val screen = target as ScreenColorTemp
                // Mirror of the "+" button: only while the filter runs, 10 cooler, 0 the lowest value.
                if (screen.isFilterServiceRunning()) {
                    val temperature = screen.preferenceHelper.getIntPref(30, "KEY_COLOR_TEMP") - 10
                    if (temperature >= 0) {
                        (screen.binding() as ScreenColorTempBinding).colorSeekbar.setProgress(temperature.toFloat())
                        screen.preferenceHelper.setColorTemp(temperature)
                        screen.startFilterService()
                    }
                }
            }
        }
    }
}
