/*
 * Tests the favourites page of the control panel run by ControlCenterService. Each test reaches
 * the page through service.controlCenterView, taps or touches its views, and checks the settings,
 * audio streams, notification filter or intents that result. Sliders are laid out at fixed sizes
 * so that touch positions map to known progress values. Several tests also check how the page
 * hides rootView and shows a picker or expanded container, and when it closes the panel.
 */
package com.calrinia.notificationcenter.ios.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.service.ControlCenterService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The favourites page of the panel: connectivity card, rotation, timeout, focus, sliders. */
public class FavouritesPageTest extends AppTest {
    private ControlCenterService service;
    private FavouriteControlView page;

    @Before
    public void setUp() {
        // openPanel comes from AppTest; the page is taken from the panel it returns, fresh for
        // each test.
        service = openPanel();
        page = service.controlCenterView.favouritePage;
    }

    @Test
    public void connectivityCardTogglesOrOpensTheSystemPanels() {
        WifiManager wifi = (WifiManager) service.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        command(service, "com.control.iso.action.show");
        // The page is read again after the show command, so the icon check runs on the view that
        // command left in place.
        page = service.controlCenterView.favouritePage;
        // Drawable level 1 is how the Wi-Fi icon shows Wi-Fi as on.
        assertEquals(1, page.wifiIcon.getDrawable().getLevel());

        page.findViewById(R.id.top_container_13).performClick();
        // idle lets the Wi-Fi tap's work finish before the started intent is read; the other two
        // taps are checked without it.
        idle();
        assertEquals(Settings.Panel.ACTION_WIFI, nextStarted().getAction());

        page.findViewById(R.id.top_container_11).performClick();
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, nextStarted().getAction());

        // A long press on the Bluetooth tile opens the Bluetooth settings rather than a panel.
        page.findViewById(R.id.top_container_14).performLongClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void rotationTileFlipsAutoRotation() {
        // Starting with auto-rotation on, each tap flips the setting; the default -1 would reveal
        // a missing value.
        Settings.System.putInt(service.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        page.findViewById(R.id.center_container_11).performClick();
        assertEquals(0, Settings.System.getInt(service.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        page.findViewById(R.id.center_container_11).performClick();
        assertEquals(1, Settings.System.getInt(service.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
    }

    @Test
    public void timeoutPickerWritesTheChosenTimeout() {
        // Opening the timeout picker hides rootView and shows screenTimeoutContainer in its place.
        page.findViewById(R.id.center_container_12).performClick();
        assertEquals(View.VISIBLE, page.screenTimeoutContainer.getVisibility());
        assertEquals(View.GONE, page.rootView.getVisibility());

        page.findViewById(R.id.tv_screen_timeout_3).performClick();
        // The third option writes 60000 ms and brings rootView back.
        assertEquals(60000, Settings.System.getInt(service.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals(View.VISIBLE, page.rootView.getVisibility());
    }

    @Test
    public void focusTileSwitchesDoNotDisturbOnlyWithPolicyAccess() {
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without policy access the tap leaves the filter at ALL; once access is granted it
        // switches to PRIORITY and the label changes.
        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
        page.findViewById(R.id.center_container_14).performClick();
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, nm.getCurrentInterruptionFilter());

        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        page.findViewById(R.id.center_container_14).performClick();
        assertEquals(NotificationManager.INTERRUPTION_FILTER_PRIORITY, nm.getCurrentInterruptionFilter());
        assertEquals(service.getString(R.string.str_do_not_disturb), ((TextView) page.findViewById(R.id.tv_focus)).getText().toString());
    }

    @Test
    public void brightnessSliderSetsBrightnessAndLongPressExpands() {
        VerticalSeekBar bar = page.brightnessSeekBar;
        layout(bar, 68, 120);
        // A third of the way up: progress 340 of 1020, floored to 340, so brightness 85.
        touch(bar, MotionEvent.ACTION_DOWN, 34, 80);
        touch(bar, MotionEvent.ACTION_UP, 34, 80);
        assertEquals(340, bar.getProgress());
        // 85 is the progress divided by four, 340 / 4, which maps 0 to 1020 onto 0 to 255.
        assertEquals(85, Settings.System.getInt(service.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));

        touch(bar, MotionEvent.ACTION_DOWN, 34, 80);
        // Holding the finger for 1000 turns the press into a long press, which hides rootView and
        // shows both brightness containers.
        idle(1000);
        assertEquals(View.GONE, page.rootView.getVisibility());
        assertEquals(View.VISIBLE, page.brightnessExpandContainer.getVisibility());
        assertEquals(View.VISIBLE, page.autoBrightnessContainer.getVisibility());
        touch(bar, MotionEvent.ACTION_UP, 34, 80);

        // Mode 0 is manual brightness; a tap on the auto icon must switch it to 1, automatic.
        Settings.System.putInt(service.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        page.autoBrightnessIcon.performClick();
        assertEquals(1, Settings.System.getInt(service.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
    }

    @Test
    public void aDragOnASliderMovesItWithinThePanelsPager() {
        View window = service.controlCenterView;
        // The whole panel is laid out so the slider has a real position inside the pager and
        // touches go through the window's dispatch.
        layout(window, 1080, 1920);
        VerticalSeekBar bar = page.brightnessSeekBar;
        // The track is drawn inside the slider, not shifted by a style's side padding.
        assertEquals(0, bar.getPaddingLeft() + bar.getPaddingRight());
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // Touches go to the window root, so x is the slider's horizontal centre in window
        // coordinates.
        float x = at[0] + bar.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        // From a fifth of the way up to four fifths, in small steps as a finger moves.
        touch(window, t, t, MotionEvent.ACTION_DOWN, x, at[1] + bar.getHeight() * 0.8f);
        // Twelve moves of 0.05 each take the finger from 0.8 to 0.2 of the height, 10 ms apart,
        // and UP follows at 130 ms.
        for (int i = 1; i <= 12; i++) {
            touch(window, t, t + 10 * i, MotionEvent.ACTION_MOVE, x, at[1] + bar.getHeight() * (0.8f - 0.05f * i));
        }
        touch(window, t, t + 130, MotionEvent.ACTION_UP, x, at[1] + bar.getHeight() * 0.2f);
        // The pager stays on page 0, so the vertical drag was not taken as a page swipe.
        assertEquals(0, service.controlCenterView.pager.getCurrentItem());
        // Four fifths of 1020 is 816; the bound of 800 leaves room for how touch positions round.
        assertTrue(bar.getProgress() >= 800);
    }

    @Test
    public void volumeSliderSetsMusicAndLongPressShowsThreeStreams() {
        AudioManager audio = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        // The stream maximum is read from the audio service instead of fixed, so the expected
        // volume follows it.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        VerticalSeekBar bar = page.volumeSeekBar;
        layout(bar, 68, 120);
        // Halfway up: progress 50 of 100.
        touch(bar, MotionEvent.ACTION_DOWN, 34, 60);
        touch(bar, MotionEvent.ACTION_UP, 34, 60);
        // Integer division: with a maximum of 15, for example, 50 * 15 / 100 gives 7.
        assertEquals(50 * max / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Ring is set to its maximum first, so the expanded ring slider must show full.
        audio.setStreamVolume(AudioManager.STREAM_RING, audio.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        touch(bar, MotionEvent.ACTION_DOWN, 34, 60);
        idle(1000);
        touch(bar, MotionEvent.ACTION_UP, 34, 60);
        assertEquals(View.VISIBLE, page.soundExpandContainer.getVisibility());
        assertEquals(View.VISIBLE, page.ringtoneVolumeContainer.getVisibility());
        assertEquals(page.ringtoneVolumeSeekBar.getMax(), page.ringtoneVolumeSeekBar.getProgress());

        VerticalSeekBar ring = page.ringtoneVolumeSeekBar;
        layout(ring, 72, 240);
        // y 240 is the bottom edge of the 240-high slider, which is progress 0, so the ring volume
        // drops to 0.
        touch(ring, MotionEvent.ACTION_DOWN, 36, 240);
        touch(ring, MotionEvent.ACTION_UP, 36, 240);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void systemVolumeChangesMoveTheSliders() {
        AudioManager audio = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        // The broadcast uses the platform's volume-changed action and extras; idle delivers it to
        // the panel's receiver.
        service.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC)
                .putExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", max));
        idle();
        assertEquals(page.volumeSeekBar.getMax(), page.volumeSeekBar.getProgress());
        // Both sliders show the new volume on their own scales: the favourites bar sits at its
        // max, the audio page's bar holds the raw stream value.
        assertEquals(max, service.controlCenterView.audioPage.binding.sbVolume.getProgress());
    }

    @Test
    public void musicCardOpensTheMusicAppChooserWhenNoneIsChosen() {
        page.findViewById(R.id.music_top_cotainer).performClick();
        // With no music_app_package saved, the card opens the music app chooser.
        assertEquals("com.calrinia.notificationcenter.ios.activities.chooseMusicApp.MusicAppActivity", target(nextStarted()));

        // A chosen player that was uninstalled since: the panel says so and closes.
        prefs().putString("music_app_package", "com.example.gone");
        // showed is forced true so that its drop to false shows the panel closed.
        service.controlCenterView.showed = true;
        page.findViewById(R.id.music_top_cotainer).performClick();
        assertEquals(app.getString(R.string.toast_not_found), ShadowToast.getTextOfLatestToast());
        assertFalse(service.controlCenterView.showed);
    }

    @Test
    public void backgroundTapClosesThePanel() {
        service.controlCenterView.showed = true;
        View background = page.findViewById(R.id.root_view_parent);
        // The first touch after the page is attached is swallowed.
        page.skipTouch = false;
        touch(background, MotionEvent.ACTION_DOWN, 5, 5);
        touch(background, MotionEvent.ACTION_UP, 5, 5);
        assertFalse(service.controlCenterView.showed);
    }

    @Test
    public void rotationRebuildsThePage() {
        View before = page.rootView;
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // The display rotation and a landscape configuration are set, then onConfigurationChanged
        // is called directly on the page.
        shadowOf(wm.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        Configuration config = new Configuration(service.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        page.onConfigurationChanged(config);
        // The page builds a new rootView and attaches it.
        assertNotSame(before, page.rootView);
        assertTrue(page.rootView.getParent() != null);
        // The page stays a page of the pager, which lays it out again.
        assertFalse(page.getLayoutParams() instanceof WindowManager.LayoutParams);
        // Laying the panel out again at the swapped size must run without error with the rebuilt
        // page.
        layout(service.controlCenterView, 1920, 1080);
    }
}
