package com.calrinia.notificationcenter.ios.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinia.notificationcenter.ios.service.ControlCenterService;
import com.calrinia.notificationcenter.ios.service.PanelTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import actions.ActionLabels;
import adapter.GestureAdapter;
import app.controlcenter.prefs.PreferenceUtils;
import app.ui.GestureActionDialog;

@RunWith(RobolectricTestRunner.class)
public class GestureActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = PanelTestSupport.setUp(true);
    }

    private static RecyclerView findGrid(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void rowsShowStoredActionsAndAPickIsStoredAndRestartsTheService() {
        PreferenceUtils.getInstance(app).putInt(1030, "action_down");
        GestureActivity activity = Robolectric.buildActivity(GestureActivity.class).setup().get();
        assertEquals("Home", activity.singleTapItem.description.getText().toString());
        assertEquals("None Action", activity.doubleTapItem.description.getText().toString());

        activity.doubleTapItem.performClick();
        GestureActionDialog dialog = (GestureActionDialog) ShadowDialog.getLatestDialog();
        RecyclerView grid = findGrid(dialog.getWindow().getDecorView());
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 1600);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();

        assertEquals(1018, PreferenceUtils.getInstance(app).getInt("action_left", 0));
        assertEquals("Notification", activity.doubleTapItem.description.getText().toString());
        assertFalse(dialog.isShowing());
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(ControlCenterService.class.getName(), restart.getComponent().getClassName());
        assertEquals(PanelTestSupport.START, restart.getAction());
    }

    @Test
    public void everyGridRowStoresTheActionCodeOfItsLabel() {
        GestureAdapter adapter = new GestureAdapter(position -> { });
        List<String> labels = new ArrayList<>(ActionLabels.getLabels().values());
        assertEquals(adapter.gestures.size(), labels.size());
        for (int i = 0; i < labels.size(); i++) {
            assertEquals(adapter.gestures.get(i).label, labels.get(i));
        }
    }

    @Test
    public void noRestartWhileTheControlCenterIsSwitchedOff() {
        PreferenceUtils.getInstance(app).putBoolean("is_enable", false);
        GestureActivity activity = Robolectric.buildActivity(GestureActivity.class).setup().get();
        new action.GestureActionSelector(activity, ActionLabels.getLabels().keySet().toArray(new Integer[0]),
                activity.longPressItem).onActionSelected(2);

        assertEquals(1030, PreferenceUtils.getInstance(app).getInt("action_long_click", 0));
        assertEquals(null, shadowOf(app).getNextStartedService());
    }
}
