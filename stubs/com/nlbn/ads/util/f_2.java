// Stand-in for the ads library's consent manager (user-messaging consent). No consent form can be
// shown here: consent gathering runs the given runnable at once, and ads may not be requested.
package com.nlbn.ads.util;

import android.app.Activity;
import android.content.Context;

public class f_2 {

    private static f_2 instance;

    /** The stored consent information. */
    public ConsentInformation b = new ConsentInformation();

    public static synchronized f_2 f(Context context) {
        if (instance == null) {
            instance = new f_2();
        }
        return instance;
    }

    /** Whether ads may be requested. */
    public boolean c() {
        return false;
    }

    /** Whether consent has been gathered. */
    public boolean d() {
        return false;
    }

    /** Whether consent is not required here. */
    public boolean e() {
        return false;
    }

    /** Gathers consent (no form here), then runs the given action. */
    public void g(Activity activity, Runnable onGathered) {
        if (onGathered != null) {
            onGathered.run();
        }
    }

    public static class ConsentInformation {

        public void reset() {
        }
    }
}
