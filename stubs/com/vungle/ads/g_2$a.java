// Stand-in for an ad-SDK internal (shortened name) reached only by dead branches of androidx.activity.SplashConsentTask/d_2.
package com.vungle.ads;

public class g_2$a {

    public static void a(g_2 target) {
    }

    public static void c(g_2 target) {
    }
}
