// Stand-in for the ads library's native-ad listener interface, with the ad manager's accessor.
package p3;

import com.google.android.gms.ads.nativead.NativeAd;

public interface AdManager {

    static ads.AdManager getInstance() {
        return ads.AdManager.getInstance();
    }

    default void onAdLoaded(NativeAd nativeAd) {
    }

    default void onAdFailed() {
    }

    default void onAdStarted() {
    }
}
