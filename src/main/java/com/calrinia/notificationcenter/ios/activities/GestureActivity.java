/*
 * Shows three gesture rows, each labelled with the action stored for it, and opens a picker dialog
 * when a row is tapped. onCreate reads three action codes from PreferenceUtils, plus a package and
 * an activity name for each gesture, and sets each row's description from ActionLabels. A tap on
 * any row goes to showActionPicker, which hands the label keys and the tapped row to a
 * GestureActionSelector inside a GestureActionDialog. The int fields and AppItem objects hold the
 * loaded values while the screen is open.
 */
package com.calrinia.notificationcenter.ios.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.customview.SettingsItemText;

import java.util.Objects;

import action.GestureActionSelector;

import base.TitleBar;

import app.ui.GestureActionDialog;

import actions.ActionLabels;

import models.AppItem;

import app.controlcenter.prefs.PreferenceUtils;

public class GestureActivity extends base.BaseActivity implements View.OnClickListener {

    /**
     * Action codes read in onCreate; each falls back to 1029 when its preference is absent.
     */
    public int leftAction;
    public int longClickAction;
    public int downAction;
    public final AppItem longGesture = new AppItem();
    public final AppItem downGesture = new AppItem();
    public final AppItem leftGesture = new AppItem();
    /**
     * The rows map to stored gestures by position in onCreate: the single-tap row shows the down
     * action, the double-tap row the left action and the long-press row the long-click action.
     */
    public SettingsItemText singleTapItem;
    public SettingsItemText doubleTapItem;
    public SettingsItemText longPressItem;

    @Override
    public void onClick(View view) {
        // All three rows take the same path; the tapped view is passed on unchanged, so the
        // selector receives the row that was used.
        int id = view.getId();
        if (id == R.id.btnDoubleTap) {
            showActionPicker(view);
        } else if (id == R.id.btnLongPress) {
            showActionPicker(view);
        } else if (id == R.id.btnSingleTap) {
            showActionPicker(view);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);
        Toolbar toolbar = findViewById(R.id.toolbar);
        getAppCompatDelegate().setSupportActionBar(toolbar);
        // The up arrow is shown and the title and logo are hidden only when the base class
        // provides an action bar.
        if (getSupportActionBar() != null) {
            TitleBar actionBar = getSupportActionBar();
            Objects.requireNonNull(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hideTitle();
            getSupportActionBar().hideLogo();
        }

        singleTapItem = findViewById(R.id.btnSingleTap);
        doubleTapItem = findViewById(R.id.btnDoubleTap);
        longPressItem = findViewById(R.id.btnLongPress);

        singleTapItem.setOnClickListener(this);
        doubleTapItem.setOnClickListener(this);
        longPressItem.setOnClickListener(this);

        downAction = PreferenceUtils.getInstance(this).getInt("action_down", 1029);
        leftAction = PreferenceUtils.getInstance(this).getInt("action_left", 1029);
        longClickAction = PreferenceUtils.getInstance(this).getInt("action_long_click", 1029);

        // Each activity and package name is set to the empty string when its preference is absent.
        String activity = PreferenceUtils.getInstance(this).getString("app_activity_down", "");
        downGesture.activityName = activity;

        activity = PreferenceUtils.getInstance(this).getString("app_activity_left", "");
        leftGesture.activityName = activity;

        activity = PreferenceUtils.getInstance(this).getString("app_activity_long", "");
        longGesture.activityName = activity;

        downGesture.packageName = PreferenceUtils.getInstance(this).getString("app_down", "");
        leftGesture.packageName = PreferenceUtils.getInstance(this).getString("app_left", "");
        longGesture.packageName = PreferenceUtils.getInstance(this).getString("app_long", "");

        // Example: with nothing stored, all three codes are 1029, so all three rows show the label
        // kept under key 1029.
        singleTapItem.setTextDes(ActionLabels.getLabels().get(downAction));
        doubleTapItem.setTextDes(ActionLabels.getLabels().get(leftAction));
        longPressItem.setTextDes(ActionLabels.getLabels().get(longClickAction));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home arrow enabled in onCreate leads to the same back handling, and the item is
        // still passed to the superclass afterwards.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public final void showActionPicker(View view) {
        // The keys come in the iteration order of the label key set, and that array is what the
        // selector receives along with the tapped row.
        Integer[] keys = ActionLabels.getLabels().keySet().toArray(new Integer[0]);
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            String value = ActionLabels.getLabels().get(keys[i]);
            if (value != null) {
                values[i] = value;
            }
        }
        final GestureActionDialog dialog = new GestureActionDialog(this, new GestureActionSelector(this, keys, view));
        dialog.show();
    }
}
