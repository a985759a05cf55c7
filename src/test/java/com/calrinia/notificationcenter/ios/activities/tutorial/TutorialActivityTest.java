/*
 * Checks that the tutorial screen shows its toolbar and that its back button finishes the
 * activity.
 */
package com.calrinia.notificationcenter.ios.activities.tutorial;

import static org.junit.Assert.assertTrue;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TutorialActivityTest extends AppTest {

    @Test
    public void showsTheTutorialAndBackClosesIt() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertTrue(tutorial.findViewById(R.id.toolbar).isShown());
        tutorial.findViewById(R.id.btn_back).performClick();
        assertTrue(tutorial.isFinishing());
    }
}
