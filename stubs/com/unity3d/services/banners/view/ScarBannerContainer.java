// Stand-in for an ad-SDK view reached only by a dead branch of androidx.activity.IntroAdPlaceholderTask.
package com.unity3d.services.banners.view;

public class ScarBannerContainer {

    public static void a(ScarBannerContainer target) {
    }
}
