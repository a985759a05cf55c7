// Stand-in for the ads library's manager and native-ad callback under another name (same as ads.AdManager).
package interstitial;

public class AdManager extends ads.AdManager {
}
