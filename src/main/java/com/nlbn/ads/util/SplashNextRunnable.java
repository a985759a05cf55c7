package com.nlbn.ads.util;

import callback.AdCallback;

/**
 * The splash's go-on step when no splash ad is to be shown: hands on to the go-on action.
 */
public final class SplashNextRunnable implements Runnable {

    public final AdCallback callback;

    public SplashNextRunnable(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onNextPressed();
    }
}
