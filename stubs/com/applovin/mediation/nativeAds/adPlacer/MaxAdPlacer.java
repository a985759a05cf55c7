// Stand-in for an ad-SDK class reached only by a dead branch of androidx.activity.SplashConsentTask.
package com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacer {

    public static void b(MaxAdPlacer target) {
    }
}
