// Stand-in for an ad-SDK internal reached only by a dead branch of androidx.activity.SplashConsentTask.
package com.unity3d.services.ads.operation.show;

public class ShowOperationState {

    public static void c(ShowOperationState target) {
    }
}
