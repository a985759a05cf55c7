// Stand-in for an attribution-SDK internal reached only by a dead branch of androidx.activity.IntroAdPlaceholderTask.
package com.appsflyer.internal;

public class AFj1vSDK {

    public static void a(AFj1vSDK target) {
    }
}
