package com.calrinia.notificationcenter.ios.activities.intro;

import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.appPrefs;
import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.grant;
import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.grantOverlay;
import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.grantWriteSettings;
import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.idle;
import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.nextStarted;
import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.main.MainActivity;
import com.calrinia.notificationcenter.ios.activities.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    private IntroActivity open() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        idle(1000);
        return intro;
    }

    @Test
    public void nextStepsThroughThePagesThenOpensThePermissionChecklist() {
        IntroActivity intro = open();
        ViewPager2 pager = intro.findViewById(R.id.vp_intro);
        TextView next = intro.findViewById(R.id.tv_next);
        assertEquals(0, pager.getCurrentItem());

        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        next.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertNull(nextStarted(intro));

        next.performClick();
        assertEquals(PermissionActivity.class.getName(), target(nextStarted(intro)));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void withTheChecklistDoneAndEveryPermissionHeldTheLastPageOpensMain() {
        appPrefs().edit().putBoolean("show_permission", false).apply();
        grantOverlay();
        grantWriteSettings();
        grant("android.permission.POST_NOTIFICATIONS", "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO");
        IntroActivity intro = open();
        intro.navigateNext();
        Intent next = nextStarted(intro);
        assertEquals(MainActivity.class.getName(), target(next));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aMissingPermissionStillOpensTheChecklist() {
        appPrefs().edit().putBoolean("show_permission", false).apply();
        grantOverlay();
        grantWriteSettings();
        grant("android.permission.POST_NOTIFICATIONS");
        IntroActivity intro = open();
        intro.navigateNext();
        assertEquals(PermissionActivity.class.getName(), target(nextStarted(intro)));
    }
}
