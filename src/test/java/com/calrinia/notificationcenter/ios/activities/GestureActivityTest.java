/*
 * Checks the gesture settings screen. Each row shows its title from the layout and the action
 * stored under its preference key. Picking from a row's action grid is expected to store the new
 * action id and to restart ControlCenterService with START, unless the control center is switched
 * off. pick() performs the dialog steps that both tests share.
 */
package com.calrinia.notificationcenter.ios.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.service.ControlCenterService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.ui.GestureActionDialog;

public class GestureActivityTest extends AppTest {

    /** Opens the row's action grid and picks the action at that position. */
    private GestureActionDialog pick(View row, int position) {
        row.performClick();
        GestureActionDialog dialog = (GestureActionDialog) ShadowDialog.getLatestDialog();
        // findViewHolderForAdapterPosition returns null for items that are not bound, so the grid
        // is laid out at 800x1600 and the looper is run before the row is looked up.
        RecyclerView grid = find(dialog.getWindow().getDecorView(), RecyclerView.class, view -> true);
        layout(grid, 800, 1600);
        idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return dialog;
    }

    @Test
    public void rowsShowStoredActionsAndAPickIsStoredAndRestartsTheService() {
        permit(true);
        // Storing 1030 under action_down makes the single-tap row read "Home"; the double-tap row
        // has nothing stored and shows "None Action".
        prefs().putInt(1030, "action_down");
        GestureActivity activity = Robolectric.buildActivity(GestureActivity.class).setup().get();
        // Each row shows its title from the layout and its stored action.
        assertEquals(activity.getString(R.string.gesture_single_tap),
                ((TextView) activity.singleTapItem.findViewById(R.id.settings_text)).getText().toString());
        assertEquals("Home", activity.singleTapItem.description.getText().toString());
        assertEquals("None Action", activity.doubleTapItem.description.getText().toString());

        // Position 5 is expected to store 1018 under action_left for the double-tap row, update
        // its text and close the dialog.
        GestureActionDialog dialog = pick(activity.doubleTapItem, 5);
        assertEquals(1018, prefs().getInt("action_left", 0));
        assertEquals("Notification", activity.doubleTapItem.description.getText().toString());
        assertFalse(dialog.isShowing());
        Intent restart = nextService();
        assertEquals(ControlCenterService.class.getName(), target(restart));
        assertEquals(START, restart.getAction());
    }

    @Test
    public void noRestartWhileTheControlCenterIsSwitchedOff() {
        permit(true);
        prefs().putBoolean("is_enable", false);
        GestureActivity activity = Robolectric.buildActivity(GestureActivity.class).setup().get();
        // Position 2 is expected to store 1030 under action_long_click; with is_enable false, no
        // service intent may follow.
        pick(activity.longPressItem, 2);
        assertEquals(1030, prefs().getInt("action_long_click", 0));
        assertNull(nextService());
    }
}
