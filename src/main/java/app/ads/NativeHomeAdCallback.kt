/*
 * Callback for the home native ad slot: it stores a loaded ad in AdState.homeAd and clears it on
 * failure. After each impression it clears the slot and, while ads are enabled, requests a
 * replacement.
 */
package app.ads

import android.content.Context
import com.calrinia.notificationcenter.ios.R
import com.google.android.gms.ads.nativead.NativeAd
import config.AdState
import ads.AdManager

class NativeHomeAdCallback(val context: Context) : AdManager() {
    override fun onAdFailedToLoad() {
        AdState.homeAd = null
    }

    override fun onAdImpression() {
        AdState.homeAd = null
        if (AdState.adsEnabled && AdState.homeAd == null) {
            val helper = AdManager.getInstance()
            val adUnitId = context.getString(R.string.native_home)
            // A fresh callback is passed, so the replacement's result lands in the same home slot.
            helper.loadNativeAd(
                context,
                NativeHomeAdCallback(context),
                adUnitId
            )
        }
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd?) {
        AdState.homeAd = nativeAd
    }
}
