/*
 * Checks the app picker that fills a panel tile. A chosen app is written into the tile at
 * "index_click" while that tile keeps its action id, and a data update is sent to the service. The
 * installed-app query runs apart from the screen's start, and its result reaches the shown list
 * only after the main looper has run.
 */
package com.calrinia.notificationcenter.ios.activities.chooseApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinia.notificationcenter.ios.AppTest;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;

import binding.LoadingListBinding;

public class ChooseAppActivityTest extends AppTest {

    @Test
    public void chosenAppIsKeptByTheTileAndSaved() throws Exception {
        permit(true);
        installApp("com.example.notes", "com.example.notes.MainActivity", "Notes");
        // index_click 1 makes the pick land in the second tile, the one checked after reloading.
        Intent start = new Intent(app, ChooseAppActivity.class).putExtra("all_app_title", "Camera").putExtra("index_click", 1);
        ChooseAppActivity activity = Robolectric.buildActivity(ChooseAppActivity.class, start).setup().get();
        LoadingListBinding binding = (LoadingListBinding) activity.viewBinding();
        waitFor(() -> binding.progress.getVisibility() == View.GONE);

        // The list order comes from the app query, so the Notes row is found by package name; if
        // it is absent, position stays -1 and the click below fails.
        int position = -1;
        for (int i = 0; i < activity.getAppList().size(); i++) {
            if ("com.example.notes".equals(activity.getAppList().get(i).packageName)) position = i;
        }
        RecyclerView list = binding.list;
        layout(list, 1080, 0);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();

        assertTrue(activity.isFinishing());
        // The calculator tile keeps its id and gets the chosen app, also after the list is loaded again.
        app.loadApps();
        assertEquals("com.example.notes", app.apps.get(1).packageName);
        assertEquals(1001, app.apps.get(1).actionId);
        // Reads the stored JSON as well as the reloaded list, so the kept id is proven to survive
        // the round trip through preferences.
        assertEquals(1001, new JSONArray(prefs().getString("list_key_app_1", "[]")).getJSONObject(1).getInt("actionId"));
        assertEquals("com.control.iso.action.updatedata", nextService().getAction());
    }

    @Test
    public void queriedAppsReachTheListOnTheMainThreadWithItsRefresh() throws Exception {
        installApp("com.example.notes", "com.example.notes.MainActivity", "Notes");
        // The package manager's lock holds the query back until the screen is up.
        Field lock = ShadowPackageManager.class.getDeclaredField("lock");
        lock.setAccessible(true);
        ChooseAppActivity activity;
        synchronized (lock.get(null)) {
            activity = Robolectric.buildActivity(ChooseAppActivity.class).setup().get();
        }
        // Polls up to 3000 times at 10 ms, about 30 seconds, until the main looper has work
        // queued, that is until the query has posted its result.
        for (int i = 0; i < 3000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // The query has handed its result to the main thread; the shown list is not yet changed.
        assertEquals(0, activity.getAppList().size());
        // Running the queued work applies the list and hides the progress bar.
        idle();
        assertEquals(View.GONE, ((LoadingListBinding) activity.viewBinding()).progress.getVisibility());
        assertTrue(activity.getAppList().size() > 0);
    }
}
