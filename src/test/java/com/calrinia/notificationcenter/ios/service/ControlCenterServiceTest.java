/*
 * Tests ControlCenterService through START and its other command actions. It checks the foreground
 * notification, the floating bar window placed from the stored position, width, opacity and
 * colour, and the hidden panel window added beside it. Preferences are written before the command
 * they affect, and a running service rereads them when START or an update action is sent again
 * through command(). The last tests cover stopping, the hide and show screens reached from the
 * notification, the wallpaper and tile reload actions, and setup mode.
 */
package com.calrinia.notificationcenter.ios.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.HideControlActivity;
import com.calrinia.notificationcenter.ios.activities.ShowControlActivity;
import com.calrinia.notificationcenter.ios.activities.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;

import wallpaper.WallpaperStore;

public class ControlCenterServiceTest extends AppTest {

    /**
     * Every test starts with the permissions the service needs, so START does not stop it at once.
     * The test at 329 withdraws them again.
     */
    @Before
    public void permitted() {
        permit(true);
    }

    /**
     * Encodes a blank ARGB bitmap of the given size as Base64 PNG text. The test below tells the
     * two saved wallpapers apart by these sizes.
     */
    private static String png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    @Test
    public void startShowsNotificationBarFromPositionSettingsAndHiddenPanel() {
        // The helper takes the value first and the key second. Position 0 puts the bar on the
        // bottom edge, as the gravity check below confirms.
        prefs().putInt(0, "bar_position");
        prefs().putInt(50, "floatingview_width");
        prefs().putInt(40, "floatingview_opacity");
        prefs().putInt(Color.RED, "color");

        ControlCenterService service = startService(START).get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The notification's content opens MainActivity. Action 0 opens the hide screen and action
        // 1 opens the show screen.
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("cc_channel_01", notification.getChannelId());
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notification_notice), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), target(shadowOf(notification.contentIntent).getSavedIntent()));
        assertEquals(HideControlActivity.class.getName(), target(shadowOf(notification.actions[0].actionIntent).getSavedIntent()));
        assertEquals(ShowControlActivity.class.getName(), target(shadowOf(notification.actions[1].actionIntent).getSavedIntent()));

        assertTrue(windows().contains(service.floatingView));
        WindowManager.LayoutParams bar = service.floatingView.getWindowLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, bar.type);
        // An opacity of 40 becomes a window alpha of 40 / 100 = 0.4.
        assertEquals(0.4f, bar.alpha, 0.001f);
        // A width of 50 scales chathead_size_w by 0.5, and the bar is centred horizontally. For
        // example, with a 100 px dimension on a 1080 px screen, the width is 50 and x is (1080 -
        // 50) / 2 = 515.
        int width = (int) (0.5f * app.getResources().getDimension(R.dimen.chathead_size_w));
        assertEquals(width, bar.width);
        assertEquals((service.floatingView.metrics.widthPixels - width) / 2, bar.x);
        assertEquals(Gravity.BOTTOM, bar.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        // The stored colour becomes the fill of the bar's GradientDrawable icon.
        assertEquals(Color.RED, ((GradientDrawable) service.floatingIcon.getDrawable()).getColor().getDefaultColor());

        assertTrue(windows().contains(service.controlCenterView));
        // The panel window exists from the start but stays GONE until it is shown.
        assertEquals(View.GONE, service.controlCenterView.getVisibility());
    }

    @Test
    public void barSitsOnTheStoredEdgeWithItsEdgeIcon() {
        ControlCenterService service = startService(START).get();
        // No width is stored here, so the expected length is 0.6 of the dimension.
        int length = (int) (0.6f * app.getResources().getDimension(R.dimen.chathead_size_w));
        // Each pair holds a position code and the icon expected for it: 1 is left, 2 is right and
        // 3 is top.
        int[][] edges = {{1, R.drawable.cc_bar_left}, {2, R.drawable.cc_bar_right}, {3, R.drawable.cc_bar_top}};
        for (int[] edge : edges) {
            prefs().putInt(edge[0], "bar_position");
            // Sending START again to the running service makes it reread the position.
            command(service, START);
            WindowManager.LayoutParams bar = service.floatingView.getWindowLayoutParams();
            int screenWidth = service.floatingView.metrics.widthPixels;
            int screenHeight = service.floatingView.metrics.heightPixels;
            String name = "edge " + edge[0];
            // On the top edge the bar runs along the width: x = screenWidth - length and y =
            // screenHeight + 20. On the side edges it is centred vertically, for example (1920 -
            // 60) / 2 = 930, and sits `margin` pixels in from its edge.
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
        ServiceController<ControlCenterService> controller = startService(START);
        ControlCenterService service = controller.get();
        // The stop action makes the service stop itself and leave the foreground. Its windows are
        // only checked as removed after destroy has run.
        command(service, "com.control.iso.action.stopforeground");
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
        controller.destroy();
        assertFalse(windows().contains(service.floatingView));
        assertFalse(windows().contains(service.controlCenterView));
        // A later start records the new service, not the destroyed one.
        assertSame(startService(START).get(), ControlCenterService.instance);
    }

    @Test
    public void startWithoutOverlayPermissionStopsAtOnce() {
        // Without the permissions, START stops the service at once and no bar window is ever
        // added.
        permit(false);
        ControlCenterService service = startService(START).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(windows().contains(service.floatingView));
    }

    @Test
    public void notificationScreensStartNoServiceWithoutOverlayPermission() {
        permit(false);
        // The notification's hide and show screens check the permissions themselves before sending
        // anything to the service.
        Robolectric.buildActivity(HideControlActivity.class).setup();
        Robolectric.buildActivity(ShowControlActivity.class).setup();
        assertNull(nextService());
    }

    @Test
    public void hideAndShowFromTheNotificationRemoveAndRestoreTheBar() {
        ControlCenterService service = startService(START).get();
        HideControlActivity hide = Robolectric.buildActivity(HideControlActivity.class).setup().get();
        // The hide screen finishes itself straight away. nextService only records the intent it
        // sent, so the test passes that intent to the running service by hand.
        assertTrue(hide.isFinishing());
        service.onStartCommand(nextService(), 0, 2);
        idle();
        assertFalse(windows().contains(service.floatingView));

        Robolectric.buildActivity(ShowControlActivity.class).setup();
        service.onStartCommand(nextService(), 0, 3);
        idle();
        assertTrue(windows().contains(service.floatingView));
    }

    @Test
    public void reloadActionsRefreshTheGalleryWallpaperItsTypeAndTheTiles() {
        // Showing the panel needs notification access, and the show action below is what redraws
        // the wallpaper.
        grantNotificationAccess();
        ControlCenterService service = startService(START).get();
        // The flag chooses which copy is saved. While is_blur is on, the copy saved with true
        // (3x3) is shown; when it is off, the 4x6 copy is shown.
        WallpaperStore.saveWallpaper(app, png(4, 6), false);
        WallpaperStore.saveWallpaper(app, png(3, 3), true);
        prefs().putInt(2, "wallpaper_type");
        prefs().putBoolean("is_blur", true);

        command(service, "com.control.iso.action.updatewallapper");
        command(service, "com.control.iso.action.show");
        assertEquals(3, ((BitmapDrawable) service.controlCenterView.wallpaperView.getDrawable()).getBitmap().getWidth());
        prefs().putBoolean("is_blur", false);
        command(service, "com.control.iso.action.updatewallapper");
        command(service, "com.control.iso.action.show");
        assertEquals(6, ((BitmapDrawable) service.controlCenterView.wallpaperView.getDrawable()).getBitmap().getHeight());

        prefs().putInt(3, "wallpaper_type");
        // This action copies the stored type into the service's wallpaperType field, without a
        // show.
        command(service, "com.control.iso.action.updatewallapper.type");
        assertEquals(3, service.wallpaperType);

        // The list is emptied first, so the size 6 can only come from the reload done by
        // updatedata.
        service.items = new java.util.ArrayList<>();
        command(service, "com.control.iso.action.updatedata");
        assertEquals(6, service.items.size());
    }

    @Test
    public void setupModeMakesTheBarAPreviewAndShowOpensThePanel() {
        ControlCenterService service = startService(START).get();
        // Setup mode sets the bar's isMoveToSetting flag on, and the second action clears it.
        command(service, "com.control.iso.setup.mode.on");
        assertTrue(service.floatingView.isMoveToSetting);
        command(service, "com.control.iso.setup.mod.off");
        assertFalse(service.floatingView.isMoveToSetting);

        // The show action sets "is_enable" back on. Because notification access is granted, it
        // opens the panel instead of starting an activity, and the bar fades to alpha 0.
        prefs().putBoolean("is_enable", false);
        grantNotificationAccess();
        command(service, "com.control.iso.action.show");
        assertTrue(prefs().getBoolean("is_enable", false));
        assertEquals(View.VISIBLE, service.controlCenterView.getVisibility());
        assertTrue(service.controlCenterView.showed);
        assertEquals(0f, service.floatingView.getAlpha(), 0f);
        assertNull(nextStarted());
    }
}
