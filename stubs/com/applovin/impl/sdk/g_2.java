// Stand-in for an ad-SDK internal (shortened name) reached only by a dead branch of androidx.activity.SplashConsentTask.
package com.applovin.impl.sdk;

public class g_2 {

    public static void i(g_2 target) {
    }
}
