// Stand-in for an ad-SDK internal (shortened name) reached only by dead branches of androidx.activity.SplashConsentTask/d_2.
package com.vungle.ads;

public class n_2$a {

    public static void b(n_2 target) {
    }

    public static void d(n_2 target) {
    }
}
