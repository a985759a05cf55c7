package com.calrinia.notificationcenter.ios.service;

import static com.calrinia.notificationcenter.ios.service.PanelTestSupport.START;
import static com.calrinia.notificationcenter.ios.service.PanelTestSupport.command;
import static com.calrinia.notificationcenter.ios.service.PanelTestSupport.start;
import static com.calrinia.notificationcenter.ios.service.PanelTestSupport.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.HideControlActivity;
import com.calrinia.notificationcenter.ios.activities.ShowControlActivity;
import com.calrinia.notificationcenter.ios.activities.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;

import app.controlcenter.prefs.PreferenceUtils;
import wallpaper.OrientationState;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = PanelTestSupport.setUp(true);
    }

    @Test
    public void startShowsNotificationBarFromPositionSettingsAndHiddenPanel() {
        PreferenceUtils prefs = PreferenceUtils.getInstance(app);
        prefs.putInt(0, "bar_position");
        prefs.putInt(50, "floatingview_width");
        prefs.putInt(40, "floatingview_opacity");
        prefs.putInt(Color.RED, "color");

        ControlCenterService service = start(app, START).get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("cc_channel_01", notification.getChannelId());
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notification_notice), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(HideControlActivity.class.getName(),
                shadowOf(notification.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(ShowControlActivity.class.getName(),
                shadowOf(notification.actions[1].actionIntent).getSavedIntent().getComponent().getClassName());

        assertTrue(windows(app).contains(service.floatingView));
        WindowManager.LayoutParams bar = service.floatingView.getWindowLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, bar.type);
        assertEquals(0.4f, bar.alpha, 0.001f);
        int width = (int) (0.5f * app.getResources().getDimension(R.dimen.chathead_size_w));
        assertEquals(width, bar.width);
        assertEquals((service.floatingView.metrics.widthPixels - width) / 2, bar.x);
        assertEquals(Gravity.BOTTOM, bar.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        GradientDrawable icon = (GradientDrawable) service.floatingIcon.getDrawable();
        assertEquals(Color.RED, icon.getColor().getDefaultColor());

        assertTrue(windows(app).contains(service.controlCenterView));
        assertEquals(View.GONE, service.controlCenterView.getVisibility());
    }

    @Test
    public void barSitsOnTheStoredEdgeWithItsEdgeIcon() {
        ControlCenterService service = start(app, START).get();
        int length = (int) (0.6f * app.getResources().getDimension(R.dimen.chathead_size_w));
        int[][] edges = {{1, R.drawable.cc_bar_left}, {2, R.drawable.cc_bar_right}, {3, R.drawable.cc_bar_top}};
        for (int[] edge : edges) {
            PreferenceUtils.getInstance(app).putInt(edge[0], "bar_position");
            command(service, new Intent(app, ControlCenterService.class).setAction(START));
            WindowManager.LayoutParams bar = service.floatingView.getWindowLayoutParams();
            int screenWidth = service.floatingView.metrics.widthPixels;
            int screenHeight = service.floatingView.metrics.heightPixels;
            String name = "edge " + edge[0];
            if (edge[0] == 3) {
                assertEquals(name, length, bar.width);
                assertEquals(name, screenWidth - length, bar.x);
                assertEquals(name, screenHeight + 20, bar.y);
            } else {
                assertEquals(name, length, bar.height);
                assertEquals(name, (screenHeight - length) / 2, bar.y);
                int margin = service.floatingView.margin;
                assertEquals(name, edge[0] == 1 ? margin : screenWidth - bar.width - margin, bar.x);
            }
            assertEquals(name, edge[1], shadowOf(service.floatingIcon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void stopActionRemovesBarAndPanelAndStops() {
        ServiceController<ControlCenterService> controller = start(app, START);
        ControlCenterService service = controller.get();

        command(service, new Intent(app, ControlCenterService.class).setAction("com.control.iso.action.stopforeground"));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
        controller.destroy();

        assertFalse(windows(app).contains(service.floatingView));
        assertFalse(windows(app).contains(service.controlCenterView));
    }

    @Test
    public void startWithoutOverlayPermissionStopsAtOnce() {
        PanelTestSupport.setUp(false);
        PanelTestSupport.setCanWrite(app, true);

        ControlCenterService service = start(app, START).get();

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(windows(app).contains(service.floatingView));
    }

    @Test
    public void hideAndShowFromTheNotificationRemoveAndRestoreTheBar() {
        ControlCenterService service = start(app, START).get();

        HideControlActivity hide = Robolectric.buildActivity(HideControlActivity.class).setup().get();
        Intent hideIntent = shadowOf(app).getNextStartedService();
        assertTrue(hide.isFinishing());
        assertEquals(ControlCenterService.class.getName(), hideIntent.getComponent().getClassName());
        command(service, hideIntent);
        assertFalse(windows(app).contains(service.floatingView));

        Robolectric.buildActivity(ShowControlActivity.class).setup();
        command(service, shadowOf(app).getNextStartedService());
        assertTrue(windows(app).contains(service.floatingView));
    }

    @Test
    public void reloadActionsRefreshWallpaperTypeAndTiles() {
        ControlCenterService service = start(app, START).get();
        Bitmap bitmap = Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        String data = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        OrientationState.saveWallpaper(app, data, false);
        OrientationState.saveWallpaper(app, data, true);
        PreferenceUtils.getInstance(app).putInt(2, "wallpaper_type");
        PreferenceUtils.getInstance(app).putBoolean("is_blur", true);

        command(service, new Intent(app, ControlCenterService.class).setAction("com.control.iso.action.updatewallapper"));
        assertEquals(2, service.wallpaperType);
        assertTrue(service.blurEnabled);
        assertEquals(6, service.wallpaperBitmap.getHeight());
        assertNotNull(service.blurBitmap);

        PreferenceUtils.getInstance(app).putInt(3, "wallpaper_type");
        command(service, new Intent(app, ControlCenterService.class).setAction("com.control.iso.action.updatewallapper.type"));
        assertEquals(3, service.wallpaperType);

        service.items = new java.util.ArrayList<>();
        command(service, new Intent(app, ControlCenterService.class).setAction("com.control.iso.action.updatedata"));
        assertTrue(service.items.size() >= 4);
    }

    @Test
    public void setupModeMakesTheBarAPreviewAndShowOpensThePanel() {
        ControlCenterService service = start(app, START).get();
        command(service, new Intent(app, ControlCenterService.class).setAction("com.control.iso.setup.mode.on"));
        assertTrue(service.floatingView.isMoveToSetting);
        command(service, new Intent(app, ControlCenterService.class).setAction("com.control.iso.setup.mod.off"));
        assertFalse(service.floatingView.isMoveToSetting);

        PreferenceUtils.getInstance(app).putBoolean("is_enable", false);
        PanelTestSupport.grantNotificationAccess(app);
        command(service, new Intent(app, ControlCenterService.class).setAction("com.control.iso.action.show"));

        assertTrue(PreferenceUtils.getInstance(app).getBoolean("is_enable", false));
        assertEquals(View.VISIBLE, service.controlCenterView.getVisibility());
        assertTrue(service.controlCenterView.showed);
        assertEquals(0f, service.floatingView.getAlpha(), 0f);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
