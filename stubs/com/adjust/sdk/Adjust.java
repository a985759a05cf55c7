// Stand-in for Adjust (the attribution SDK is not served here): events go nowhere.
package com.adjust.sdk;

public final class Adjust {

    private Adjust() {
    }

    public static void trackEvent(AdjustEvent event) {
    }
}
