package com.calrinia.notificationcenter.ios.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calrinia.notificationcenter.ios.service.ControlCenterService;
import com.calrinia.notificationcenter.ios.service.PanelTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.controlcenter.prefs.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class AutoRebootReceiverTest {

    private Intent boot(Application app) {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootRestartsTheServiceWhenEnabledAndPermitted() {
        Application app = PanelTestSupport.setUp(true);
        Intent started = boot(app);
        assertEquals(ControlCenterService.class.getName(), started.getComponent().getClassName());
        assertEquals(PanelTestSupport.START, started.getAction());
    }

    @Test
    public void bootDoesNothingWhenSwitchedOffOrAPermissionIsMissing() {
        Application app = PanelTestSupport.setUp(true);
        PreferenceUtils.getInstance(app).putBoolean("is_enable", false);
        assertNull(boot(app));

        PreferenceUtils.getInstance(app).putBoolean("is_enable", true);
        PanelTestSupport.setCanWrite(app, false);
        assertNull(boot(app));
    }
}
