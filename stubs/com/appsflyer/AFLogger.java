// Stand-in for the attribution SDK's logger reached only by a dead branch of androidx.activity.IntroAdPlaceholderTask.
package com.appsflyer;

public class AFLogger {

    public static void b(Object callback) {
    }
}
