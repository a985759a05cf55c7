// Stand-in for a Facebook login SDK internal that only DismissOrSettingClickListener's unused default branch names; it does nothing.
package com.facebook.login;

public class i_2 {
    public void d() {
    }

    /** Reached only by a dead branch of androidx.activity.SplashConsentTask. */
    public void g() {
    }
}
