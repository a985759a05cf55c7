/*
 * Tests that a boot broadcast restarts ControlCenterService only when the "is_enable" preference
 * is on and the permissions that permit(true) grants are all held. The boot helper returns the
 * next started service intent, or null, so a null result means the receiver did nothing.
 */
package com.calrinia.notificationcenter.ios.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.service.ControlCenterService;

import org.junit.Test;
import org.robolectric.shadows.ShadowSettings;

public class AutoRebootReceiverTest extends AppTest {

    /**
     * The broadcast is limited to this package and the looper is idled, so the receiver has run
     * before the started services are read.
     */
    private Intent boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle();
        return nextService();
    }

    @Test
    public void bootRestartsTheServiceWhenEnabledAndPermitted() {
        permit(true);
        Intent started = boot();
        assertEquals(ControlCenterService.class.getName(), target(started));
        assertEquals(START, started.getAction());
    }

    @Test
    public void bootDoesNothingWhenSwitchedOffOrAPermissionIsMissing() {
        permit(true);
        prefs().putBoolean("is_enable", false);
        assertNull(boot());

        prefs().putBoolean("is_enable", true);
        permit(false);
        // The overlay permission alone is restored, and still nothing starts. This shows that
        // permit covers at least one permission besides the overlay.
        ShadowSettings.setCanDrawOverlays(true);
        assertNull(boot());
    }
}
