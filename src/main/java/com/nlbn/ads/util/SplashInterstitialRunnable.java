package com.nlbn.ads.util;

import android.app.Activity;

import ads.AdManager;
import callback.AdCallback;

/**
 * The splash's go-on step with a splash ad: loads and shows the splash interstitial of the given
 * unit, and the go-on action runs once it is over (at once when there is none).
 */
public final class SplashInterstitialRunnable implements Runnable {

    public final AdManager adManager;
    public final Activity activity;
    public final String adUnitId;
    public final AdCallback callback;

    public SplashInterstitialRunnable(AdManager adManager, Activity activity, String adUnitId, AdCallback callback) {
        this.adManager = adManager;
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    @Override
    public void run() {
        adManager.loadAndShowInterstitial(activity, adUnitId, callback);
    }
}
