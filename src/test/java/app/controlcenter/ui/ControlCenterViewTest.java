/*
 * Robolectric tests of the panel view held by ControlCenterService: closing by tap, back key and
 * fling, the three vertical pages and their tab icons, the status strip, the background for each
 * wallpaper type including live capture, and the rebuild after rotation. Each test first starts
 * the service with permit(true), notification access and bar position 0. It then drives the panel
 * through service commands, synthetic touches and broadcasts, checking the drawable resources
 * Robolectric recorded.
 */
package app.controlcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.ScreenShotWallpaperActivity;
import com.calrinia.notificationcenter.ios.service.ControlCenterService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.controlcenter.device.ScreenshotController;

public class ControlCenterViewTest extends AppTest {
    private ControlCenterService service;
    private ControlCenterView panel;

    @Before
    public void startService() {
        permit(true);
        grantNotificationAccess();
        prefs().putInt(0, "bar_position");
        service = startService(START).get();
        panel = service.controlCenterView;
    }

    /**
     * Sends the show command, then idles the main looper with 100 so the panel is open before any
     * check.
     */
    private void open() {
        command(service, "com.control.iso.action.show");
        idle(100);
    }

    private static int resOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Feeds a down, five evenly spaced moves and an up straight into onTouchEvent; swipe(y, y +
     * 200, 60) moves 40 px every 10 ms from 10 to 50 ms and lifts at 60 ms.
     */
    private void swipe(float fromY, float toY, long duration) {
        long down = SystemClock.uptimeMillis();
        panel.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            panel.onTouchEvent(MotionEvent.obtain(down, down + i * duration / 6, MotionEvent.ACTION_MOVE, 50, fromY + i * (toY - fromY) / 5, 0));
        }
        panel.onTouchEvent(MotionEvent.obtain(down, down + duration, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void backgroundTapAndBackCloseThePanel() {
        open();
        View background = panel.findViewById(R.id.root_view_parent);
        long down = SystemClock.uptimeMillis();
        // A tap near the top-left corner of the root background view is expected to close the
        // panel and bring the floating bar back to full opacity.
        touch(background, down, down, MotionEvent.ACTION_DOWN, 5, 5);
        touch(background, down, down + 10, MotionEvent.ACTION_UP, 5, 5);
        idle(1000);
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(panel.showed);
        assertEquals(1f, service.floatingView.getAlpha(), 0f);

        open();
        // The back key is routed through the listener set here, and closing is expected to clear
        // it.
        panel.setBackButtonListener(service);
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(1000);
        assertEquals(View.GONE, panel.getVisibility());
        assertNull(panel.backButtonListener);
    }

    @Test
    public void flingTowardTheEdgeClosesAndSlowReleaseSnapsOpen() {
        // Without opening first, a quick 200 px downward drag in 60 ms ends closed, while a
        // one-second press with no movement ends open.
        int middle = panel.screenHeight / 2;
        swipe(middle, middle + 200, 60);
        assertFalse(panel.showed);
        swipe(middle, middle, 1000);
        assertTrue(panel.showed);
    }

    @Test
    public void threeVerticalPagesSwitchTheirTabIcons() {
        open();
        // Three pages stacked vertically; after each switch the current page's tab shows its
        // select icon and the others their default one.
        assertEquals(3, panel.pager.getAdapter().getItemCount());
        assertEquals(androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL, panel.pager.getOrientation());

        panel.pager.setCurrentItem(1, false);
        idle(100);
        assertEquals(R.drawable.ic_music_select, resOf(panel.musicIcon.getDrawable()));
        assertEquals(R.drawable.ic_favourite_default, resOf(panel.favouriteIcon.getDrawable()));

        panel.pager.setCurrentItem(2, false);
        idle(100);
        assertEquals(R.drawable.ic_radio_select, resOf(panel.radioIcon.getDrawable()));
        assertEquals(R.drawable.ic_music_default, resOf(panel.musicIcon.getDrawable()));
    }

    @Test
    public void statusStripShowsClockBatteryWifiAndSim() {
        open();
        // The clock uses HH:mm in the default locale, and with no SIM under Robolectric the SIM
        // icon is the no-SIM one.
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()), panel.timeText.getText().toString());
        assertEquals(R.drawable.ic_no_sim, resOf(panel.simIcon.getBackground()));

        // Rows are status, level out of scale 100, and expected icon: charging levels 90, 50 and
        // 10 give full, medium and low, while non-charging 20 gives medium but 19 gives low.
        int[][] battery = {
                {BatteryManager.BATTERY_STATUS_CHARGING, 90, R.drawable.ic_full_power_battery_charging},
                {BatteryManager.BATTERY_STATUS_CHARGING, 50, R.drawable.ic_medium_power_battery_charging},
                {BatteryManager.BATTERY_STATUS_CHARGING, 10, R.drawable.ic_low_power_battery_charging},
                {BatteryManager.BATTERY_STATUS_DISCHARGING, 80, R.drawable.ic_full_battery},
                {BatteryManager.BATTERY_STATUS_NOT_CHARGING, 20, R.drawable.ic_medium_power_battery},
                {BatteryManager.BATTERY_STATUS_DISCHARGING, 19, R.drawable.ic_low_power_battery},
        };
        for (int[] row : battery) {
            // Sent sticky, as the battery intent is on a device, so a receiver registered later
            // still gets the last state.
            app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, row[0])
                    .putExtra(BatteryManager.EXTRA_LEVEL, row[1]).putExtra(BatteryManager.EXTRA_SCALE, 100));
            idle(10);
            assertEquals("battery " + row[1], row[2], resOf(panel.batteryIcon.getBackground()));
        }

        int[][] wifi = {{-40, R.drawable.ic_wifi_full}, {-65, R.drawable.ic_wifi_medium},
                {-75, R.drawable.ic_wifi_low}, {-90, R.drawable.ic_wifi_none}};
        for (int[] row : wifi) {
            // networkType is set to 1 before every RSSI broadcast; the expected icons run from
            // full at -40 dBm to none at -90.
            panel.networkType = 1;
            app.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, row[0]));
            idle(10);
            assertEquals("rssi " + row[0], row[1], resOf(panel.networkIcon.getBackground()));
        }
    }

    @Test
    public void backgroundFollowsTheWallpaperType() {
        // Rows are wallpaper_type, wallpaper_num and the expected background resource; each row is
        // stored, announced with the update-type command and checked after reopening.
        int[][] types = {{0, 3, R.drawable.theme_4}, {1, 5, R.drawable.theme_1},
                {3, 0, R.drawable.transparent_wallpaper}, {2, 0, R.drawable.wallpaper3}};
        for (int[] row : types) {
            prefs().putInt(row[0], "wallpaper_type");
            prefs().putInt(row[1], "wallpaper_num");
            command(service, "com.control.iso.action.updatewallapper.type");
            open();
            assertEquals("type " + row[0] + "/" + row[1], row[2], resOf(panel.wallpaperView.getDrawable()));
        }

        // Live capture: consent is asked first; once given, a captured frame becomes the background.
        prefs().putInt(4, "wallpaper_type");
        command(service, "com.control.iso.action.updatewallapper.type");
        shadowOf(app).clearNextStartedActivities();
        // With type 4 and no consent yet, opening is expected to start
        // ScreenShotWallpaperActivity; clearing the queue first makes it the next start.
        open();
        assertEquals(ScreenShotWallpaperActivity.class.getName(), target(nextStarted()));
        ScreenshotController controller = ScreenshotController.getInstance(service);
        // The consent result is written into the controller directly, as an OK from the consent
        // screen would leave it.
        controller.projectionData = captureConsent();
        controller.resultCode = Activity.RESULT_OK;
        // Robolectric's display sends the reader no frame: the capture gives none, fails on nothing,
        // and its display, reader and projection are released.
        assertNull(new ScreenshotController.CaptureTask(controller).doInBackground());
        // After the empty capture the reader keeps RGBA_8888, nothing is logged under the
        // capture's tag, the display and projection fields are cleared, and the closed reader
        // throws on acquire.
        assertEquals(PixelFormat.RGBA_8888, controller.imageReader.getImageFormat());
        assertTrue(ShadowLog.getLogsForTag("ALEX11111").isEmpty());
        assertNull(controller.virtualDisplay);
        assertNull(controller.mediaProjection);
        assertThrows(IllegalStateException.class, controller.imageReader::acquireLatestImage);
        Bitmap frame = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        new ScreenshotController.CaptureTask(controller).onPostExecute(frame);
        // Polled because the frame reaches the view later; the identity check needs the 20x30
        // frame shown without being copied or scaled.
        waitFor(() -> ((BitmapDrawable) panel.wallpaperView.getDrawable()).getBitmap() == frame);
    }

    @Test
    public void turningTheDeviceRebuildsThePanelOnce() {
        open();
        Configuration config = turnToLandscape(service);
        assertEquals(3, panel.pager.getAdapter().getItemCount());
        // Dragged open and closed again, the arrow of the new content fades in and out.
        View arrow = panel.findViewById(R.id.iv_arrow_container);
        swipe(panel.screenHeight / 2, panel.screenHeight / 2, 1000);
        idle(1000);
        // The arrow is fully shown once the slow drag opens the panel, and hidden as soon as
        // dismissWithAnim starts.
        assertEquals(1f, arrow.getAlpha(), 0f);
        panel.dismissWithAnim();
        assertEquals(0f, arrow.getAlpha(), 0f);
        // One clock ticks, and each receiver is registered once.
        int clocks = 0;
        // Walks the main looper's pending message list by reflection and counts messages bound for
        // the panel's handler; more than one would mean an old clock kept ticking beside the new
        // one.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (m.getTarget() == panel.handler) clocks++;
        }
        assertEquals(1, clocks);
        int battery = 0, wifi = 0, volume = 0;
        // Counts registered receivers per action; battery and Wi-Fi must each appear once after
        // the rebuild.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            battery += w.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED) ? 1 : 0;
            wifi += w.intentFilter.hasAction(WifiManager.RSSI_CHANGED_ACTION) ? 1 : 0;
            volume += w.intentFilter.hasAction("android.media.VOLUME_CHANGED_ACTION") ? 1 : 0;
        }
        assertEquals(1, battery);
        assertEquals(1, wifi);
        // The music and favourites pages in the pager.
        assertEquals(2, volume);
    }
}
