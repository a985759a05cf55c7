// Stand-in for an ad-SDK internal (shortened name) reached only by dead branches of androidx.activity.SplashConsentTask/d_2.
package com.vungle.ads.internal.presenter;

public class d_2 {

    public static void c(d_2 target) {
    }

    public static void f(d_2 target) {
    }
}
