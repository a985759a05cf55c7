/*
 * Keeps AdState.slotTwoAd in step with load results, holding the loaded native ad or null after a
 * failed load.
 */
package app.ads

import com.google.android.gms.ads.nativead.NativeAd
import config.AdState
import ads.AdManager

class SlotTwoAdCallback : AdManager() {
    override fun onAdFailedToLoad() {
        AdState.slotTwoAd = null
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd?) {
        AdState.slotTwoAd = nativeAd
    }
}
