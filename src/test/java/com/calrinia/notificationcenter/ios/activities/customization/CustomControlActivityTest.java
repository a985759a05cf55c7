package com.calrinia.notificationcenter.ios.activities.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.CustomTestSupport;
import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import actions.ActionLabels;
import app.controlcenter.prefs.PreferenceUtils;
import binding.ScrollListBinding;
import model.ActionItem;

@RunWith(RobolectricTestRunner.class)
public class CustomControlActivityTest {

    private CustomControlActivity open() {
        CustomControlActivity activity = Robolectric.buildActivity(CustomControlActivity.class).setup().get();
        ScrollListBinding binding = activity.getBinding();
        CustomTestSupport.waitFor(() -> binding.scrollView.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static View row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The first offered tile that is added at once (not the screen-record one). */
    private static int plain(CustomControlActivity activity) {
        for (int i = 0; i < activity.getChooseActions().size(); i++) {
            if (activity.getChooseActions().get(i).actionId != 1032) return i;
        }
        throw new AssertionError("no tile to add");
    }

    private static JSONArray saved(Application app) throws Exception {
        return new JSONArray(PreferenceUtils.getInstance(app).getString("list_key_app_1", "[]"));
    }

    @Test
    public void addRemoveAndMoveAreSavedAndTheServiceReloads() throws Exception {
        Application app = CustomTestSupport.setUp(true);
        CustomControlActivity activity = open();
        ArrayList<ActionItem> favourites = activity.getFavoriteActions();
        int count = favourites.size();
        int position = plain(activity);
        ActionItem offered = activity.getChooseActions().get(position);

        row(activity.getBinding().list, position, R.id.item_add_icon_container).performClick();
        assertEquals(count + 1, favourites.size());
        assertEquals(offered, favourites.get(count));
        assertEquals(count + 1, saved(app).length());
        Intent reload = shadowOf(app).getNextStartedService();
        assertEquals("com.control.iso.action.updatedata", reload.getAction());

        row(activity.getBinding().secondaryList, 0, R.id.item_remove_icon_container).performClick();
        assertEquals(count, favourites.size());
        assertEquals(count, saved(app).length());

        int firstId = favourites.get(0).actionId;
        activity.getFavoriteAdapter().onItemMove(0, 1);
        assertEquals(firstId, saved(app).getJSONObject(1).getInt("actionId"));
    }

    @Test
    public void limitsKeepBetweenFourAndTwelveTiles() {
        Application app = CustomTestSupport.setUp(true);
        for (String name : new String[] {"alpha", "beta", "gamma", "delta"}) {
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
                    com.calrinia.notificationcenter.ios.activities.chooseApp.ChooseAppActivityTest.app(
                            "com.example." + name, "com.example." + name + ".Main", name));
        }
        CustomControlActivity activity = open();
        ArrayList<ActionItem> favourites = activity.getFavoriteActions();
        while (favourites.size() < 12) {
            row(activity.getBinding().list, plain(activity), R.id.item_add_icon_container).performClick();
        }
        row(activity.getBinding().list, plain(activity), R.id.item_add_icon_container).performClick();
        assertEquals(12, favourites.size());
        assertEquals(activity.getString(R.string.customize_note_max), ShadowToast.getTextOfLatestToast());

        while (favourites.size() > 4) {
            row(activity.getBinding().secondaryList, 0, R.id.item_remove_icon_container).performClick();
        }
        row(activity.getBinding().secondaryList, 0, R.id.item_remove_icon_container).performClick();
        assertEquals(4, favourites.size());
        assertEquals(activity.getString(R.string.customize_note_min), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenRecordTileWaitsForTheRecordSetup() {
        CustomTestSupport.setUp(true);
        CustomControlActivity activity = open();
        ArrayList<ActionItem> favourites = activity.getFavoriteActions();
        favourites.remove(ActionLabels.item1032);
        if (!activity.getChooseActions().contains(ActionLabels.item1032)) {
            activity.getChooseActions().add(0, ActionLabels.item1032);
        }
        activity.getChooseAdapter().notifyDataSetChanged();
        int position = activity.getChooseActions().indexOf(ActionLabels.item1032);
        int count = favourites.size();

        row(activity.getBinding().list, position, R.id.item_add_icon_container).performClick();
        assertEquals(count, favourites.size());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        findOk(dialog.getWindow().getDecorView(), activity.getString(R.string.ok)).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordSettingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(count + 1, favourites.size());
        assertTrue(favourites.contains(ActionLabels.item1032));
    }

    private static View findOk(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())
                && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findOk(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
