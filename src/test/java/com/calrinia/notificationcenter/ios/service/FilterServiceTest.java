/*
 * Tests FilterService, which lays a full-screen, untouchable colour overlay window whose colour
 * comes from the "KEY_COLOR_TEMP" app preference. Each start command reads the value again and
 * recolours the same view, destroy removes the window, and a start with a null intent lays the
 * overlay as well.
 */
package com.calrinia.notificationcenter.ios.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.view.WindowManager;

import com.calrinia.notificationcenter.ios.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import app.overlay.ColorOverlayView;

public class FilterServiceTest extends AppTest {

    /**
     * Returns the first ColorOverlayView among the current window views, or null once it has been
     * removed.
     */
    private ColorOverlayView overlay() {
        return (ColorOverlayView) windows().stream().filter(view -> view instanceof ColorOverlayView).findFirst().orElse(null);
    }

    @Test
    public void filter_laysTheStoredTemperatureOverTheWholeScreen_andRemovesItWhenStopped() {
        ShadowSettings.setCanDrawOverlays(true);
        appPrefs().edit().putInt("KEY_COLOR_TEMP", 30).apply();
        ServiceController<FilterService> controller =
                Robolectric.buildService(FilterService.class, new Intent(app, FilterService.class)).create().startCommand(0, 1);

        // The filter runs in the foreground under notification id 1700.
        assertEquals(1700, shadowOf(controller.get()).getLastForegroundNotificationId());
        ColorOverlayView view = overlay();
        assertNotNull(view);
        // 30 -> 11050 K, 20 % darker: the colour the service's own comment works out
        assertEquals(156, view.getRed());
        assertEquals(171, view.getGreen());
        assertEquals(204, view.getBlue());
        assertEquals(100, view.getOverlayAlpha());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);
        // FLAG_NOT_TOUCHABLE lets touches pass through the tint to the apps underneath.
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);

        // a new start re-reads the temperature: the warmest setting is clamped to 1000 K
        appPrefs().edit().putInt("KEY_COLOR_TEMP", 200).apply();
        // The same view is recoloured in place; the test holds no new reference.
        controller.startCommand(0, 2);
        assertEquals(204, view.getRed());
        assertEquals(53, view.getGreen());
        assertEquals(0, view.getBlue());

        controller.destroy();
        assertNull(overlay());
    }

    @Test
    public void aStickyRestartWithNoIntentLaysTheFilterAgain() {
        ShadowSettings.setCanDrawOverlays(true);
        FilterService service = Robolectric.buildService(FilterService.class).create().get();
        // A null intent with START_FLAG_RETRY stands for a sticky restart. With no temperature
        // stored, the red value matches the one the first test got for 30.
        service.onStartCommand(null, Service.START_FLAG_RETRY, 1);
        assertNotNull(overlay());
        assertEquals(156, overlay().getRed());
    }
}
