package config;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Global ad flags and the ads held between screens. The flags stay off unless remote settings
 * turn them on; the ads stay null while no ad has loaded.
 */
public class AdState {

    // flags
    public static boolean adsEnabled;
    public static boolean adEnabled;
    public static boolean isAdAllowed;
    public static boolean isProVersion;
    public static boolean nativeEnabled;
    public static boolean nativeAdEnabled;
    public static boolean nativeAdsEnabled;
    public static boolean nativeHomeEnabled;
    public static boolean isNativeLanguageEnabled;
    public static boolean isNativeLanguageSelectEnabled;
    public static boolean isNativeLanguageSettingEnabled;
    public static boolean showNativeIntro1;
    public static boolean showNativeIntro2;
    public static boolean showNativeIntro3;

    // interstitial
    public static String adUnitId;
    public static long lastAdTime;
    public static Object pendingAd;

    // native ads held between screens
    public static NativeAd nativeAd;
    public static NativeAd homeAd;
    public static NativeAd nativeLanguageAd;
    public static NativeAd nativeLanguageSelectAd;
    public static NativeAd slotOneAd;
    public static NativeAd slotTwoAd;
}
