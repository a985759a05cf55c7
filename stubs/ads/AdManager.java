// Stand-in for the ads library's manager (native, interstitial and splash ads) and its native-ad
// callback base. No ad network is reachable here: every native load fails at once and every
// interstitial "finishes" at once, so the app's own continue callbacks always run.
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import callback.AdCallback;

public class AdManager {

    private static AdManager sharedInstance;

    /** Loading dialog shown while a full-screen ad loads; never shown by this stand-in. */
    public Dialog loadingDialog;
    /** Pending splash ad; none here. */
    public Object pendingSplashAd;

    public static synchronized AdManager getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AdManager();
        }
        return sharedInstance;
    }

    // ---- manager side ----

    /** Whether ads may be shown at all. */
    public boolean isAdsEnabled() {
        return false;
    }

    /** Whether ad slots are hidden (no ads to show). */
    public boolean shouldHideAds() {
        return !isAdsEnabled();
    }

    /** Whether the language/small-media native layout is used instead of the regular one. */
    public boolean l() {
        return false;
    }

    /** Whether a splash interstitial is loading or pending. */
    public boolean isSplashAdPending() {
        return pendingSplashAd != null;
    }

    /** Loads a native ad for the given unit; no ad can be had, so the load fails at once. */
    public void loadNativeAd(Context context, AdManager callback, String adUnitId) {
        if (callback != null) {
            callback.onAdFailedToLoad();
        }
    }

    /** Fills a native ad view with a loaded ad. */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        if (nativeAd != null && nativeAdView != null) {
            nativeAdView.setNativeAd(nativeAd);
        }
    }

    /** Shows a loaded interstitial; none is ever loaded, so the callback goes on at once. */
    public void showInterstitial(Activity activity, Object interstitialAd, AdCallback callback) {
        if (callback != null) {
            callback.onAdFinished();
        }
    }

    /** Loads an interstitial to show later; no ad network answers, so the load fails at once. */
    public void loadInterstitial(Context context, String adUnitId, AdCallback callback) {
        if (callback != null) {
            callback.onAdFailed();
        }
    }

    /** Loads and shows an interstitial for the given unit; no ad, so the callback goes on at once. */
    public void loadAndShowInterstitial(Activity activity, String adUnitId, AdCallback callback) {
        showInterstitial(activity, null, callback);
    }

    // ---- native-ad callback side (open, overridden by the app's listeners) ----

    public void onNativeAdLoaded(NativeAd nativeAd) {
        onAdLoaded(nativeAd);
    }

    public void onAdLoaded(NativeAd nativeAd) {
    }

    public void onAdFailedToLoad() {
        onAdFailed();
    }

    public void onAdFailed() {
    }

    public void onAdStarted() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
