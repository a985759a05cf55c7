/*
 * Tests the favourites page of the control panel, which lays out a twelve-slot grid from a JSON
 * tile list saved in preferences. Before each test, eleven entries are stored under
 * "list_key_app_1" and the panel is opened, so the order of the list becomes the order of the
 * grid. The ten built-in action ids fill slots 0 to 9, an app entry fills slot 10, and slot 11 has
 * no entry. Each test clicks or long-presses a slot's container and reads the activity that the
 * gesture started through the shared AppTest helpers.
 */
package com.calrinia.notificationcenter.ios.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.RequestPermissionActivity;
import com.calrinia.notificationcenter.ios.activities.chooseApp.ChooseAppActivity;
import com.calrinia.notificationcenter.ios.activities.permission.PermissionActivity;
import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity;
import com.calrinia.notificationcenter.ios.activities.screenRecord.ScreenRecordActivity;
import com.calrinia.notificationcenter.ios.service.ControlCenterService;
import com.calrinia.notificationcenter.ios.service.ScreenRecorderService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

/** The favourites page's twelve-tile grid, built from the saved tile list. */
public class TileGridTest extends AppTest {
    /**
     * The launchable component installed for the app tile in slot 10. One test removes it to reach
     * the "app missing" path.
     */
    private ComponentName game;
    private ControlCenterService service;
    private FavouriteControlView page;

    /**
     * Runs before every test, so each test starts with a freshly built page and the same eleven
     * tiles.
     */
    @Before
    public void openWithElevenTiles() {
        // Registers a launchable activity so the app entry below resolves to a real component when
        // the page is built.
        game = installApp("com.example.game", "com.example.game.Main", "Game");
        // Built-in entries carry empty package and class names. Each one ends with a comma, and
        // the app entry appended below closes the array.
        StringBuilder json = new StringBuilder("[");
        for (int type : new int[] {1010, 1000, 1001, 1994, 1993, 1028, 1032, 1997, 1999, 1998}) {
            json.append("{\"actionId\":").append(type).append(",\"packageName\":\"\",\"className\":\"\"},");
        }
        // The list must be written before openPanel, because the page reads it while it is built.
        // actionId 2000 is the entry that carries a package and class.
        prefs().putString("list_key_app_1", json.append("{\"actionId\":2000,\"packageName\":\"com.example.game\","
                + "\"className\":\"com.example.game.Main\"}]").toString());
        // The page is taken from the opened service's panel, so the clicks below go through the
        // live service.
        service = openPanel();
        page = service.controlCenterView.favouritePage;
    }

    /**
     * Clicks slot `index` and returns the intent that nextStarted reports for that click. Callers
     * can rely on this only for slots that start an activity.
     */
    private Intent tap(int index) {
        page.gridContainers[index].performClick();
        return nextStarted();
    }

    @Test
    public void eachTileStartsItsAction() {
        // Slot 1 holds action 1000.
        assertEquals(AlarmClock.ACTION_SET_TIMER, tap(1).getAction());
        // Slot 2 holds action 1001. The test only checks the calculator category, not a particular
        // package.
        assertTrue(tap(2).hasCategory(Intent.CATEGORY_APP_CALCULATOR));
        // Keep is not installed: the app chooser opens for that tile.
        Intent note = tap(3);
        assertEquals(ChooseAppActivity.class.getName(), target(note));
        // The chooser receives the tapped slot's index, 3 here, so it can tell which tile to
        // replace.
        assertEquals(3, note.getIntExtra("index_click", -1));
        // Slots 4 to 9 hold 1993, 1028, 1032, 1997, 1999 and 1998 in order. Slots 0 and 6 need
        // permissions and are covered by their own tests.
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, tap(4).getAction());
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, tap(5).getAction());
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, tap(7).getAction());
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, tap(8).getAction());
        assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, tap(9).getAction());
        // The app tile launches exactly the component stored in its entry.
        assertEquals(game, tap(10).getComponent());
        // With only eleven entries, the twelfth container is hidden rather than left empty.
        assertEquals(View.GONE, page.gridContainers[11].getVisibility());
    }

    @Test
    public void tileOfAnUninstalledAppSaysSoAndThePanelStillLaysOut() {
        // The package stays installed but its activity is gone, so the stored component no longer
        // resolves.
        shadowOf(app.getPackageManager()).removeActivity(game);
        page.gridContainers[10].performClick();
        // The toast is posted, so the looper has to run before the latest toast can be read.
        idle();
        assertEquals(app.getString(R.string.string_application_does_not_exist), ShadowToast.getTextOfLatestToast());
        // The rebuilt page stays a page of the pager, which lays it out again.
        layout(service.controlCenterView, 1080, 1920);
        // Layout params of the WindowManager type would mean the page had been attached as a
        // window of its own.
        assertFalse(page.getLayoutParams() instanceof WindowManager.LayoutParams);
    }

    @Test
    public void flashlightAsksForTheCameraThenSwitchesTheTorch() {
        // Slot 0 holds action 1010. Without CAMERA permission, the tap sends the user to the
        // permission screen, and the permission name travels in "permission_extra".
        Intent ask = tap(0);
        assertEquals(RequestPermissionActivity.class.getName(), target(ask));
        assertEquals("android.permission.CAMERA", ask.getStringExtra("permission_extra"));

        grant("android.permission.CAMERA");
        CameraManager cameras = app.getSystemService(CameraManager.class);
        // Registers a back-facing camera "0" that reports a flash, so the torch has a camera it
        // can switch on.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(cameras).addCamera("0", back);
        tap(0);
        // The looper is idled before the torch state is read back from the shadow CameraManager.
        idle();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void screenRecordTileAsksForMediaAccessOpensTheRecorderAndFollowsTheRecording() {
        // Slot 6 (action 1032) opens the permission screen until READ_MEDIA_VIDEO is granted.
        // After that, the same tap opens the recorder.
        assertEquals(PermissionActivity.class.getName(), target(tap(6)));
        grant("android.permission.READ_MEDIA_VIDEO");
        assertEquals(ScreenRecordActivity.class.getName(), target(tap(6)));

        // The recorder's start broadcast marks the tile; a tap then stops the recording.
        app.sendBroadcast(new Intent("com.goat.controlcenter.ios.screenrecording.services.action.startrecording"));
        idle();
        assertEquals(R.drawable.ic_action_screen_recording_red, shadowOf(page.gridIcons[6].getDrawable()).getCreatedFromResId());
        // Clears the services started so far, so that nextService returns the service started by
        // the tap below.
        shadowOf(app).clearStartedServices();
        tap(6);
        Intent stop = nextService();
        assertEquals(ScreenRecorderService.class.getName(), target(stop));
        // Command 1 is the value the tile sends to stop a running recording. The floating-bar
        // gesture test expects the same value.
        assertEquals(1, stop.getIntExtra("com.control.iso.screen.record.COMMAND", -1));
        app.sendBroadcast(new Intent("com.goat.controlcenter.ios.screenrecording.services.action.stoprecording"));
        idle();
        assertEquals(R.drawable.ic_action_screen_recording, shadowOf(page.gridIcons[6].getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theWhiteTintStaysOnThePanelsOwnDarkModeAndSaverIcons() {
        // Slots 4 and 7 (actions 1993 and 1997) are the dark-mode and saver tiles. Their icon
        // drawables must carry a colour filter.
        assertNotNull(page.gridIcons[4].getDrawable().getColorFilter());
        assertNotNull(page.gridIcons[7].getDrawable().getColorFilter());
        // The customize screen's copies of the same art are drawn as they are.
        assertNull(app.getDrawable(R.drawable.ic_dark_mode).getColorFilter());
        assertNull(app.getDrawable(R.drawable.ic_low_power_mode).getColorFilter());
    }

    @Test
    public void longPressOpensTheChooserOrTheRecordSettings() {
        // A long press on a built-in tile opens the chooser with that tile's index, 1 here.
        page.gridContainers[1].performLongClick();
        Intent chooser = nextStarted();
        assertEquals(ChooseAppActivity.class.getName(), target(chooser));
        assertEquals(1, chooser.getIntExtra("index_click", -1));

        // The screen-record tile is the exception: a long press opens its record settings instead
        // of the chooser.
        page.gridContainers[6].performLongClick();
        assertEquals(RecordSettingActivity.class.getName(), target(nextStarted()));
    }

    @Test
    public void calculatorTilePassesOverACalculatorPackageWithNoLauncher() {
        // Installing and then removing the activity leaves a calculator package that has no
        // launchable activity. The tile must still fall back to the calculator-category intent.
        shadowOf(app.getPackageManager()).removeActivity(installApp("com.example.calculator", "com.example.calculator.Main", "Calc"));
        assertTrue(tap(2).hasCategory(Intent.CATEGORY_APP_CALCULATOR));
    }

    @Test
    public void aLongPressIsNotAlsoATapWhenTheFingerLifts() {
        // The views need a real size before touch events at (5, 5) land inside them.
        layout(service.controlCenterView, 1080, 1920);
        for (View tile : new View[] {page.gridContainers[1], page.findViewById(R.id.top_container_11)}) {
            touch(tile, MotionEvent.ACTION_DOWN, 5, 5);
            // Holding for 1000 ms goes well past the long-press timeout, so the long press fires
            // while the finger is still down.
            idle(1000);
            touch(tile, MotionEvent.ACTION_UP, 5, 5);
            // The chooser, or the data panel; the release starts nothing more.
            assertNotNull(nextStarted());
            assertNull(nextStarted());
        }
    }
}
