// Stand-in for the ads library's interstitial callback; the stand-in ad manager "finishes" at once.
package callback;

public abstract class AdCallback {

    /** Called when the interstitial is over (or none was shown); the screen goes on from here. */
    public void onAdFinished() {
        onNextPressed();
    }

    public void onNextPressed() {
    }

    public void onAdClosed() {
    }

    public void onAdFailed() {
    }

    /** Called with a loaded interstitial, to be shown later. */
    public void onInterstitialLoad(Object interstitialAd) {
    }
}
