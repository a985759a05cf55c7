/*
 * Displays the activity_main2 layout and adds no behaviour beyond the base activity.
 */
package com.calrinia.notificationcenter.ios.activities;

import android.os.Bundle;

import com.calrinia.notificationcenter.ios.R;

public class MainActivity2 extends base.BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
    }
}
