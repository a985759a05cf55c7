// Stand-in for the ads library's Application base: it calls the app's start-up hooks in order; no
// ad or attribution SDK is started.
package com.nlbn.ads.util;

import android.app.Application;

public abstract class a_2 extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        onPreInit();
        onConfigured();
        onReady();
        onPostInit();
    }

    public abstract Boolean isFeatureEnabled();

    public abstract void onReady();

    public abstract void onConfigured();

    public abstract String getAdjustToken();

    public abstract void onPostInit();

    /** Called with each paid ad event's value; no ad is ever paid for here. */
    public abstract void trackRevenue(double revenue, String currency);

    public abstract void onPreInit();
}
