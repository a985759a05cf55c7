// Stand-in for the ads library's interstitial callback under another name (same as callback.AdCallback).
package adcallback;

public abstract class AdCallback extends callback.AdCallback {
}
