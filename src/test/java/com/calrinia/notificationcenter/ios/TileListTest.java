package com.calrinia.notificationcenter.ios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import actions.ActionLabels;
import app.controlcenter.prefs.PreferenceUtils;
import model.ActionItem;

/** The panel's tile list: loadApps / saveApps / resetDefaults under "list_key_app_1". */
@RunWith(RobolectricTestRunner.class)
public class TileListTest {

    private MyApplication app;

    @Before
    public void restart() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        PreferenceUtils.instance = null;
        MyApplication.instance = null;
        app.onCreate();
    }

    private String stored() {
        return app.getSharedPreferences("SharedPreferenceUtils", Context.MODE_PRIVATE)
                .getString("list_key_app_1", null);
    }

    private void store(String json) {
        app.getSharedPreferences("SharedPreferenceUtils", Context.MODE_PRIVATE).edit()
                .putString("list_key_app_1", json).commit();
    }

    private static int[] ids(ArrayList<ActionItem> items) {
        int[] ids = new int[items.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = items.get(i).actionType;
        }
        return ids;
    }

    private void install(String packageName, String activity) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = "Notes";
        info.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(packageName, activity);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void firstRunLoadsAndSavesTheSixDefaults() {
        app.loadApps();
        assertEquals("[1010, 1001, 1028, 1999, 1997, 1993]", java.util.Arrays.toString(ids(app.apps)));
        assertSame(ActionLabels.item1010, app.apps.get(0));
        JsonArray saved = JsonParser.parseString(stored()).getAsJsonArray();
        assertEquals(6, saved.size());
        assertEquals(1010, saved.get(0).getAsJsonObject().get("actionId").getAsInt());
    }

    @Test
    public void fewerThanFourStoredTilesGiveTheDefaults() {
        store("[{\"actionId\":1000,\"packageName\":\"\",\"className\":\"\"},"
                + "{\"actionId\":1994,\"packageName\":\"\",\"className\":\"\"}]");
        app.loadApps();
        assertEquals(6, app.apps.size());
        assertEquals(6, JsonParser.parseString(stored()).getAsJsonArray().size());
    }

    @Test
    public void anInstalledAppTileIsKeptAcrossSaveAndLoadAndDroppedOnceGone() {
        install("com.example.notes", "com.example.notes.Main");
        app.loadApps();
        ArrayList<ActionItem> tiles = new ArrayList<>(app.apps);
        ActionItem notes = new ActionItem("Notes", null, "com.example.notes");
        notes.className = "com.example.notes.Main";
        tiles.add(notes);
        app.saveApps(tiles);

        app.loadApps();
        assertEquals(7, app.apps.size());
        ActionItem loaded = app.apps.get(6);
        assertEquals(ActionItem.TYPE_APP, loaded.actionType);
        assertEquals("com.example.notes", loaded.packageName);
        assertEquals("com.example.notes.Main", loaded.className);
        assertEquals("Notes", loaded.name);

        shadowOf(app.getPackageManager()).deletePackage("com.example.notes");
        app.loadApps();
        assertEquals(6, app.apps.size());
    }

    @Test
    public void resetDefaultsReplacesTheStoredList() {
        store("[{\"actionId\":1000,\"packageName\":\"\",\"className\":\"\"},"
                + "{\"actionId\":1001,\"packageName\":\"\",\"className\":\"\"},"
                + "{\"actionId\":1994,\"packageName\":\"\",\"className\":\"\"},"
                + "{\"actionId\":1998,\"packageName\":\"\",\"className\":\"\"},"
                + "{\"actionId\":1032,\"packageName\":\"\",\"className\":\"\"}]");
        app.loadApps();
        assertEquals("[1000, 1001, 1994, 1998, 1032]", java.util.Arrays.toString(ids(app.apps)));
        app.resetDefaults();
        app.loadApps();
        assertEquals("[1010, 1001, 1028, 1999, 1997, 1993]", java.util.Arrays.toString(ids(app.apps)));
    }
}
