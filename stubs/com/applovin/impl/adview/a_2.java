// Stand-in for an ad-SDK internal (shortened name) reached only by a dead branch of androidx.activity.SplashConsentTask.
package com.applovin.impl.adview;

import android.webkit.WebView;

public class a_2 {

    public static void d(WebView webView) {
    }
}
