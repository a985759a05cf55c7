/*
 * Checks the panel's tile list as stored under "list_key_app_1". Loading with nothing stored, or
 * with too few entries, is expected to give the six built-in tiles and write them back. An app
 * tile saved through saveApps is expected to survive a reload until its package is removed. ids()
 * and stored() read the two sides of that round trip: the in-memory app.apps and the JSON string
 * in preferences.
 */
package com.calrinia.notificationcenter.ios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import model.ActionItem;

/** The panel's tile list: loadApps / saveApps / resetDefaults under "list_key_app_1". */
public class TileListTest extends AppTest {

    /**
     * Collects each tile's actionType in list order, so a whole list can be compared with one
     * assertEquals.
     */
    private List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        for (ActionItem item : app.apps) {
            ids.add(item.actionType);
        }
        return ids;
    }

    private JsonArray stored() {
        // Call this only once the key holds a JSON array, as it does after loadApps or saveApps
        // has run; the null default is not handled here.
        return JsonParser.parseString(prefs().getString("list_key_app_1", null)).getAsJsonArray();
    }

    @Test
    public void firstRunAndFewerThanFourStoredTilesGiveTheSixBuiltInDefaults() {
        app.loadApps();
        assertEquals(List.of(1010, 1001, 1028, 1999, 1997, 1993), ids());
        // ActionLabels.init built the tiles at start: name and icon.
        assertEquals("Flashlight", app.apps.get(0).name);
        assertNotNull(app.apps.get(0).icon);
        assertEquals(1010, stored().get(0).getAsJsonObject().get("actionId").getAsInt());

        // Two stored entries are fewer than four, so the next load is expected to replace them
        // with the six defaults and store all six.
        prefs().putString("list_key_app_1", "[{\"actionId\":1000,\"packageName\":\"\",\"className\":\"\"},"
                + "{\"actionId\":1994,\"packageName\":\"\",\"className\":\"\"}]");
        app.loadApps();
        assertEquals(6, app.apps.size());
        assertEquals(6, stored().size());
    }

    @Test
    public void anInstalledAppTileIsKeptAcrossSaveAndLoadAndDroppedOnceGone() {
        installApp("com.example.notes", "com.example.notes.Main", "Notes");
        app.loadApps();
        // Copies the loaded list before appending, so the new Notes tile reaches app.apps only
        // through saveApps and the following load.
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

        // After the package is removed, the test expects the reload to drop the Notes tile and
        // leave the six defaults.
        shadowOf(app.getPackageManager()).deletePackage("com.example.notes");
        app.loadApps();
        assertEquals(6, app.apps.size());
    }
}
