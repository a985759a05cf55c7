/*
 * Checks the onboarding pager: Next moves through three pages and, past the last one, starts
 * either the permission checklist or the main screen, depending on the saved "show_permission"
 * flag and on which permissions are held.
 */
package com.calrinia.notificationcenter.ios.activities.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.main.MainActivity;
import com.calrinia.notificationcenter.ios.activities.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IntroActivityTest extends AppTest {

    private IntroActivity open() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Idling lets the intro's posted work run before a test reads its pager.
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
        // Nothing is started while pages remain.
        assertNull(nextStarted());

        next.performClick();
        assertEquals(PermissionActivity.class.getName(), target(nextStarted()));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void withTheChecklistDoneTheLastPageOpensMainOnceEveryPermissionIsHeld() {
        // With the checklist marked as done, only missing permissions can still send the intro to
        // it.
        appPrefs().edit().putBoolean("show_permission", false).apply();
        permit(true);
        grant("android.permission.POST_NOTIFICATIONS");
        open().navigateNext();
        // The media permissions are not held yet, so the checklist opens again.
        assertEquals(PermissionActivity.class.getName(), target(nextStarted()));

        // With both media permissions granted as well, a fresh intro goes straight to the main
        // screen.
        grant("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        open().navigateNext();
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), target(next));
        // The task is cleared, so Back from the main screen cannot return to the intro.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
