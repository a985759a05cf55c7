/*
 * Drives the bar position screen under Robolectric with the permission granted. It presses each
 * edge button and checks the stored index and the highlight colours, drags the width slider, steps
 * the opacity, picks a colour in a dialog, and checks the service intents sent on setup, on an
 * edge change and on stop. Service intents come off a single queue that lasts the whole test, so
 * each check consumes the next intent, and stale ones must be drained before the final stop check.
 */
package com.calrinia.notificationcenter.ios.activities.position;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.service.ControlCenterService;
import com.calrinia.notificationcenter.ios.customview.seekbar.RangeSeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.controlcenter.prefs.PreferenceUtils;
import binding.PositionActivityBinding;

public class PositionActivityTest extends AppTest {

    /**
     * Lays the bar out at 1000 by 60 first so touch positions fall on a real width. Down, move and
     * up share one down time and are 10 ms apart. A y of 30 is the vertical middle of the 60 pixel
     * height.
     */
    private static void drag(RangeSeekBar bar, float fromX, float toX) {
        layout(bar, 1000, 60);
        long t = SystemClock.uptimeMillis();
        touch(bar, t, t, MotionEvent.ACTION_DOWN, fromX, 30);
        touch(bar, t, t + 10, MotionEvent.ACTION_MOVE, toX, 30);
        touch(bar, t, t + 20, MotionEvent.ACTION_UP, toX, 30);
    }

    /**
     * Gives null once the queue is empty, which is what ends the drain loop near the end of the
     * test.
     */
    private String nextServiceAction() {
        Intent intent = nextService();
        return intent == null ? null : intent.getAction();
    }

    @Test
    public void edgeSizeOpacityAndColourAreStoredAndTheBarRefreshed() {
        permit(true);
        ActivityController<PositionActivity> controller = Robolectric.buildActivity(PositionActivity.class).setup();
        PositionActivity activity = controller.get();
        PositionActivityBinding binding = activity.getBinding();
        PreferenceUtils prefs = prefs();
        // Setup sends the setup-mode-on action before anything is clicked, so it is the first
        // queued intent.
        assertEquals("com.control.iso.setup.mode.on", nextServiceAction());
        // Nothing stored: the right edge is marked.
        assertEquals(Color.parseColor("#007AFF"), binding.tvRight.getCurrentTextColor());

        // The asserts fix the stored edge indices as bottom 0, left 1, right 2 and top 3. Only the
        // first change is checked for the foreground restart intent.
        binding.btnLeft.performClick();
        assertEquals(1, prefs.getInt("bar_position", -1));
        assertEquals(Color.parseColor("#007AFF"), binding.tvLeft.getCurrentTextColor());
        assertEquals(Color.parseColor("#85858B"), binding.tvRight.getCurrentTextColor());
        assertEquals("com.control.iso.action.startforeground", nextServiceAction());
        binding.btnTop.performClick();
        assertEquals(3, prefs.getInt("bar_position", -1));
        binding.btnBottom.performClick();
        assertEquals(0, prefs.getInt("bar_position", -1));
        binding.btnRight.performClick();
        assertEquals(2, prefs.getInt("bar_position", -1));

        // Nothing stored: the sliders show the size that the bar has.
        ControlCenterService service = startService(START).get();
        // The sliders hold the bar's pixel size divided by 5. A 300 pixel width, for example,
        // would show as 60.
        assertEquals(service.floatingViewWidth / 5f, binding.widthSeekbar.getProgress(), 0f);
        assertEquals(service.floatingViewHeight / 5f, binding.heightSeekbar.getProgress(), 0f);

        // The slider spans 0..20; its value times 5 is stored when the drag ends.
        RangeSeekBar width = binding.widthSeekbar;
        // The drag ends at x 1000, the right end of the 1000 wide bar, which is the slider's
        // maximum of 20. That value times 5 is stored as 100.
        drag(width, 100, 1000);
        assertEquals(100, prefs.getInt("floatingview_width", -1));

        // One click moves the opacity by one. 71 after a single increase means it started at 70,
        // and two decreases from 71 give 69.
        binding.opacityIncrease.performClick();
        assertEquals(71, prefs.getInt("floatingview_opacity", -1));
        binding.opacityDecrease.performClick();
        binding.opacityDecrease.performClick();
        assertEquals(69, prefs.getInt("floatingview_opacity", -1));

        binding.layoutChangeColor.performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        colorpicker.ColorPickerView picker = find(dialog.getWindow().getDecorView(), colorpicker.ColorPickerView.class, view -> true);
        picker.applyColor(Color.RED, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's positive handler run before the stored colour is read.
        idle();
        assertEquals(Color.RED, prefs.getInt("color", 0));

        // Drops intents left from the edge clicks so the next one read is the intent sent by
        // stopping.
        while (nextServiceAction() != null) { }
        controller.pause().stop();
        assertEquals("com.control.iso.setup.mod.off", nextServiceAction());
    }
}
