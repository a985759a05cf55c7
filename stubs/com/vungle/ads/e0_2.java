// Stand-in for an ad-SDK internal (shortened name) reached only by dead branches (androidx.activity.SplashConsentTask, listeners.ActivityClickListener).
package com.vungle.ads;

import android.view.View;

public class e0_2 {

    public static void d(e0_2 target, View view) {
    }
}
