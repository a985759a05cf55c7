// Stand-in for the ads library's native-ad listener; the stand-in ad manager reports a failed load.
package ads;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdCallback {

    public void onNativeAdLoaded(NativeAd nativeAd) {
    }

    public void onAdFailed() {
    }

    public void onAdClicked() {
    }
}
