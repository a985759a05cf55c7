// Stand-in for an ad-SDK internal (shortened name) reached only by a dead branch of androidx.activity.SplashConsentTask.
package com.vungle.ads;

public class e0_2$b {

    public static void e(e0_2 target) {
    }
}
