// Stand-in for an ad-SDK view reached only by a dead branch of androidx.activity.d_2.
package com.unity3d.services.banners.view;

public class ScarBannerContainer {

    public static void a(ScarBannerContainer target) {
    }
}
