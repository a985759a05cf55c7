package com.nlbn.ads.util;

import ads.AdManager;

import com.calrinia.notificationcenter.ios.activities.splash.SplashActivity;

import splashbase.LoadingHelper;

/**
 * Run when the splash comes back to the front while its splash ad is still pending: the loading
 * dialog goes, the pending ad is shown, and the splash goes on once it is over.
 */
public final class ShowPendingSplashAdRunnable implements Runnable {

    public final SplashActivity activity;
    public final LoadingHelper loadingHelper;
    public final AdManager adManager;

    public ShowPendingSplashAdRunnable(SplashActivity activity, LoadingHelper loadingHelper, AdManager adManager) {
        this.activity = activity;
        this.loadingHelper = loadingHelper;
        this.adManager = adManager;
    }

    @Override
    public void run() {
        if (loadingHelper != null) {
            loadingHelper.dismiss();
        }
        Object pendingAd = adManager.pendingSplashAd;
        adManager.pendingSplashAd = null;
        adManager.showInterstitial(activity, pendingAd, activity.getContinueCallback());
    }
}
