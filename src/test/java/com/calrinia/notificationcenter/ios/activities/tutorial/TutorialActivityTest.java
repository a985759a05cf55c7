package com.calrinia.notificationcenter.ios.activities.tutorial;

import static org.junit.Assert.assertTrue;

import com.calrinia.notificationcenter.ios.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void showsTheTutorialAndBackClosesIt() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertTrue(tutorial.findViewById(R.id.toolbar).isShown());
        tutorial.findViewById(R.id.btn_back).performClick();
        assertTrue(tutorial.isFinishing());
    }
}
