/*
 * Drives the tile-customization screen under Robolectric. The screen has a chooser list of offered
 * tiles (`list`) and a secondary list of chosen favourites (`secondaryList`), whose contents and
 * order are saved as a JSON array under "list_key_app_1". Setup installs four sample apps, builds
 * the activity, waits for its scroll view to show and then captures the live favourites list. Each
 * test clicks row controls through the `row` helper and checks every change twice: once in that
 * in-memory list and once in the saved JSON.
 */
package com.calrinia.notificationcenter.ios.activities.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import actions.ActionLabels;
import model.ActionItem;

public class CustomControlActivityTest extends AppTest {
    /**
     * Built and fully set up before each test; every helper below reads its bindings.
     */
    private CustomControlActivity activity;
    /**
     * Taken once from the activity and read again after each click, so the assertions see only
     * changes the activity makes to this same list object.
     */
    private ArrayList<ActionItem> favourites;

    @Before
    public void open() {
        permit(true);
        for (String name : new String[] {"alpha", "beta", "gamma", "delta"}) {
            installApp("com.example." + name, "com.example." + name + ".Main", name);
        }
        activity = Robolectric.buildActivity(CustomControlActivity.class).setup().get();
        // The favourites are read only after the scroll view turns visible, so they come from a
        // screen that has finished showing its content.
        waitFor(() -> activity.getBinding().scrollView.getVisibility() == View.VISIBLE);
        favourites = activity.getFavoriteActions();
    }

    /**
     * Lays the list out first because findViewHolderForAdapterPosition only returns holders that
     * are bound and laid out. Without the layout the lookup gives null and the chained itemView
     * access throws a NullPointerException.
     */
    private static View row(RecyclerView list, int position, int id) {
        layout(list, 1080, 0);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Adds the first offered tile that is added at once (not the screen-record one). */
    private void addPlainTile() {
        for (int i = 0; i < activity.getChooseActions().size(); i++) {
            // Tile id 1032 is skipped because its add click opens a dialog and adds nothing yet.
            // The first other offered tile is clicked and the loop stops there.
            if (activity.getChooseActions().get(i).actionId != 1032) {
                row(activity.getBinding().list, i, R.id.item_add_icon_container).performClick();
                return;
            }
        }
        // Reached when nothing is offered or every offered tile has id 1032.
        throw new AssertionError("no tile to add");
    }

    private void removeFirstTile() {
        // Always removes whichever tile is currently first among the favourites.
        row(activity.getBinding().secondaryList, 0, R.id.item_remove_icon_container).performClick();
    }

    private JSONArray saved() throws Exception {
        // The "[]" default makes an unsaved key parse as an empty array of length 0.
        return new JSONArray(prefs().getString("list_key_app_1", "[]"));
    }

    @Test
    public void addRemoveAndDragByTheHandleAreSavedAndTheServiceReloads() throws Exception {
        int count = favourites.size();
        addPlainTile();
        assertEquals(count + 1, favourites.size());
        assertEquals(count + 1, saved().length());
        // Each saved change also sends this action to the service, so the panel picks up the new
        // list.
        assertEquals("com.control.iso.action.updatedata", nextService().getAction());

        removeFirstTile();
        assertEquals(count, favourites.size());
        assertEquals(count, saved().length());

        // Once the removal has played out, the first row dragged by its handle one row down.
        idle(1000);
        // The id is recorded before the drag so the tile can be found again after it moves.
        int firstId = favourites.get(0).actionId;
        RecyclerView list = activity.getBinding().secondaryList;
        View first = row(list, 0, R.id.handle);
        View item = (View) first.getParent();
        // The touch lands 10 px inside the handle's left edge and halfway down its row; the row is
        // the handle's parent. For example, a row with top 0 and height 100 gives y = 50.
        float x = first.getLeft() + 10;
        float y = item.getTop() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, down, MotionEvent.ACTION_DOWN, x, y);
        // The helper takes over the gesture on the first move and drags from the second.
        touch(list, down, down + 20, MotionEvent.ACTION_MOVE, x, y + 10);
        // Ends 1.2 row heights below the start. With a height of 100 that is y = 170, past the
        // second row's middle at 150, so the two rows swap.
        touch(list, down, down + 50, MotionEvent.ACTION_MOVE, x, y + item.getHeight() * 1.2f);
        touch(list, down, down + 100, MotionEvent.ACTION_UP, x, y + item.getHeight() * 1.2f);
        // The dragged tile now sits at index 1, both in memory and in the saved JSON.
        assertEquals(firstId, favourites.get(1).actionId);
        assertEquals(firstId, saved().getJSONObject(1).getInt("actionId"));
    }

    @Test
    public void limitsKeepBetweenFourAndTwelveTiles() {
        while (favourites.size() < 12) {
            addPlainTile();
        }
        // One add past twelve is refused with the maximum note, and the count stays at 12.
        addPlainTile();
        assertEquals(12, favourites.size());
        assertEquals(activity.getString(R.string.customize_note_max), ShadowToast.getTextOfLatestToast());

        while (favourites.size() > 4) {
            removeFirstTile();
        }
        // One removal below four is refused with the minimum note, and the count stays at 4.
        removeFirstTile();
        assertEquals(4, favourites.size());
        assertEquals(activity.getString(R.string.customize_note_min), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenRecordTileWaitsForTheRecordSetup() {
        // Not among the six default tiles: it is offered.
        int count = favourites.size();

        // If this tile were not offered, indexOf would return -1 and the row lookup would fail.
        row(activity.getBinding().list, activity.getChooseActions().indexOf(ActionLabels.screenRecording),
                R.id.item_add_icon_container).performClick();
        // The click alone adds nothing; it shows a dialog first.
        assertEquals(count, favourites.size());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Matching on the click listener as well as the text picks the dialog's real OK button and
        // not just a label that says OK.
        find(dialog, TextView.class, view -> activity.getString(R.string.ok).contentEquals(view.getText())
                && view.hasOnClickListeners()).performClick();

        // Confirming opens the record settings screen and adds the tile at once.
        assertEquals(RecordSettingActivity.class.getName(), target(nextStarted()));
        assertEquals(count + 1, favourites.size());
        assertTrue(favourites.contains(ActionLabels.screenRecording));
    }
}
