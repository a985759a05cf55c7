/*
 * Tests the activation screen's two rows. Notification listener access is granted on a system
 * settings page, and READ_PHONE_STATE by a runtime request. A switch stays enabled while its
 * access is missing and turns on and disabled once the access is granted; the screen refreshes on
 * resume. The last test checks that a grant from the permission dialog updates the switch in the
 * result callback, before the screen resumes, and that the screen then resumes once.
 */
package com.calrinia.notificationcenter.ios.activities.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;

import binding.ActivityActiveControlCenterBinding;

public class ActiveControlCenterActivityTest extends AppTest {

    @Test
    public void theRowsOpenNotificationAccessAndAskForThePhoneState() {
        ActiveControlCenterActivity activity = Robolectric.buildActivity(ActiveControlCenterActivity.class).setup().get();
        ActivityActiveControlCenterBinding binding = (ActivityActiveControlCenterBinding) activity.getBinding();

        binding.layoutNotification.performClick();
        // This row opens the system page listing notification listeners.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", nextStarted().getAction());

        binding.layoutPhoneCall.performClick();
        assertArrayEquals(new String[] {"android.permission.READ_PHONE_STATE"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void theSwitchesShowTheGrantedAccess() {
        ActivityController<ActiveControlCenterActivity> controller =
                Robolectric.buildActivity(ActiveControlCenterActivity.class).setup();
        ActivityActiveControlCenterBinding binding = (ActivityActiveControlCenterBinding) controller.get().getBinding();
        // Enabled means the access is still missing and the switch can be tapped.
        assertTrue(binding.permissionNotification.isEnabled());
        assertTrue(binding.permissionPhoneCall.isEnabled());

        // Access granted on the system page shows when the screen comes back.
        grantNotificationAccess();
        // Pausing and resuming mimics coming back from the system page; the switches are refreshed
        // on resume.
        controller.pause().resume();
        assertFalse(binding.permissionNotification.isEnabled());
        // The granted switch shows the on image.
        assertEquals(R.drawable.ic_switch_on,
                shadowOf(binding.permissionNotification.getBackground()).getCreatedFromResId());

        grant("android.permission.READ_PHONE_STATE");
        controller.pause().resume();
        assertFalse(binding.permissionPhoneCall.isEnabled());
    }

    @Test
    public void aPhoneStateGrantFromTheDialogTurnsItsSwitchOnAndTheScreenResumesOnce() {
        ActivityController<ActiveControlCenterActivity> controller =
                Robolectric.buildActivity(ActiveControlCenterActivity.class).setup();
        ActiveControlCenterActivity activity = controller.get();
        ActivityActiveControlCenterBinding binding = (ActivityActiveControlCenterBinding) activity.getBinding();
        binding.layoutPhoneCall.performClick();
        // The code is taken from the real request, so the reply below matches what the screen
        // sent.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        int[] resumes = {0};
        // The proxy implements the lifecycle interface and counts only resume calls. Returning
        // null is fine because every method of this interface returns void.
        app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {Application.ActivityLifecycleCallbacks.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onActivityResumed")) resumes[0]++;
                    return null;
                }));

        // The system dialog pauses the screen; its answer arrives before the screen resumes.
        controller.pause();
        grant("android.permission.READ_PHONE_STATE");
        activity.onRequestPermissionsResult(requestCode, new String[] {"android.permission.READ_PHONE_STATE"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The switch is already off here, with no resume in between, so the result callback made
        // the change itself.
        assertFalse(binding.permissionPhoneCall.isEnabled());
        assertEquals(0, resumes[0]);
        controller.resume();
        // Exactly one resume follows, so handling the answer did not resume the screen a second
        // time.
        assertEquals(1, resumes[0]);
    }
}
