/*
 * Ad callbacks for the active control-center screen. A loaded native ad is passed to the activity
 * to show. On failure, the ad container is emptied and hidden and the back button is enabled.
 * Clicks are ignored.
 */
package app.ui.listeners

import ads.AdManager
import com.calrinia.notificationcenter.ios.activities.permission.ActiveControlCenterActivity
import com.google.android.gms.ads.nativead.NativeAd
import binding.ActivityActiveControlCenterBinding
import android.view.View
import org.jetbrains.annotations.NotNull

class NativeAdLoadListener(val activity: ActiveControlCenterActivity) : AdManager() {
    override fun onAdFailed() {
        (activity.getBinding() as ActivityActiveControlCenterBinding).frAds.removeAllViews()
        (activity.getBinding() as ActivityActiveControlCenterBinding).frAds.visibility = View.GONE
        (activity.getBinding() as ActivityActiveControlCenterBinding).btnBack.isEnabled = true
    }
    override fun onAdClicked() {

    }
    override fun onNativeAdLoaded(@NotNull nativeAd: NativeAd) {
        activity.showNativeAd(nativeAd)
    }
}
