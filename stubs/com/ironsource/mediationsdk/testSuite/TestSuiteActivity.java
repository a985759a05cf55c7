// Stand-in for an ad-SDK screen reached only by a dead branch of androidx.activity.SplashConsentTask.
package com.ironsource.mediationsdk.testSuite;

import android.app.Activity;

public class TestSuiteActivity extends Activity {
}
