// Stand-in for an ad-SDK player view internal (shortened name) reached only by a dead branch of androidx.activity.IntroAdPlaceholderTask.
package com.applovin.exoplayer2.ui;

public class b_2 {

    public static void b(b_2 target) {
    }
}
