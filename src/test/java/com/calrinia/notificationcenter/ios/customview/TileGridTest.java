package com.calrinia.notificationcenter.ios.customview;

import static app.controlcenter.device.TilesFixture.idle;
import static app.controlcenter.device.TilesFixture.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.calrinia.notificationcenter.ios.service.ControlCenterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import app.controlcenter.device.TilesFixture;
import model.ActionItem;

/** The favourites page's twelve-tile grid, built from the saved tile list. */
@RunWith(RobolectricTestRunner.class)
public class TileGridTest {
    private static final int[] TYPES = {1010, 1000, 1001, 1994, 1993, 1028, 1032, 1997, 1999, 1998, 2000};

    private Application app;
    private ControlCenterService service;
    private ControlCenterView page;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        service = TilesFixture.startService();
        page = service.controlCenterView.brightnessPage;
        service.items.clear();
        for (int type : TYPES) {
            ActionItem item = new ActionItem();
            item.setType(type);
            service.items.add(item);
        }
        page.refreshState();
        idle();
    }

    private Intent tap(int index) {
        page.gridContainers[index].performClick();
        return nextStarted();
    }

    @Test
    public void eachTileStartsItsAction() {
        assertEquals(AlarmClock.ACTION_SET_TIMER, tap(1).getAction());
        assertTrue(tap(2).hasCategory(Intent.CATEGORY_APP_CALCULATOR));
        // Keep is not installed: the app chooser opens for that tile.
        Intent note = tap(3);
        assertEquals("com.calrinia.notificationcenter.ios.activities.chooseApp.ChooseAppActivity", note.getComponent().getClassName());
        assertEquals(3, note.getIntExtra("index_click", -1));
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, tap(4).getAction());
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, tap(5).getAction());
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, tap(7).getAction());
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, tap(8).getAction());
        assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, tap(9).getAction());
        assertEquals(View.GONE, page.gridContainers[11].getVisibility());
    }

    @Test
    public void flashlightAsksForTheCameraThenSwitchesTheTorch() throws Exception {
        Intent ask = tap(0);
        assertEquals("com.calrinia.notificationcenter.ios.activities.RequestPermissionActivity", ask.getComponent().getClassName());
        assertEquals("android.permission.CAMERA", ask.getStringExtra("permission_extra"));

        shadowOf(app).grantPermissions("android.permission.CAMERA");
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(cameras).addCamera("0", back);
        tap(0);
        idle();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void screenRecordTileAsksForMediaAccessThenOpensTheRecorder() {
        assertEquals("com.calrinia.notificationcenter.ios.activities.permission.PermissionActivity", tap(6).getComponent().getClassName());
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VIDEO");
        assertEquals("com.calrinia.notificationcenter.ios.activities.screenRecord.ScreenRecordActivity", tap(6).getComponent().getClassName());
    }

    @Test
    public void appTileLaunchesItsApp() {
        ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        service.items.get(10).packageName = "com.example.game";
        assertEquals(main, tap(10).getComponent());
    }

    @Test
    public void longPressOpensTheChooserOrTheRecordSettings() {
        page.gridContainers[1].performLongClick();
        Intent chooser = nextStarted();
        assertEquals("com.calrinia.notificationcenter.ios.activities.chooseApp.ChooseAppActivity", chooser.getComponent().getClassName());
        assertEquals(1, chooser.getIntExtra("index_click", -1));

        page.gridContainers[6].performLongClick();
        assertEquals("com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity", nextStarted().getComponent().getClassName());
    }
}
