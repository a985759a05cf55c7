// Stand-in for an attribution-SDK internal reached only by a dead branch of androidx.activity.SplashConsentTask.
package com.appsflyer.internal;

public class AFe1wSDK {

    public void AFKeystoreWrapper() {
    }
}
