package com.calrinia.notificationcenter.ios.activities.position;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calrinia.notificationcenter.ios.activities.CustomTestSupport;
import com.calrinia.notificationcenter.ios.customview.seekbar.RangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.controlcenter.prefs.PreferenceUtils;
import binding.PositionActivityBinding;

@RunWith(RobolectricTestRunner.class)
public class PositionActivityTest {

    private static void drag(RangeSeekBar bar, float fromX, float toX) {
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 60);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 30, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 30, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 30, 0));
    }

    private static String nextServiceAction(Application app) {
        Intent intent = shadowOf(app).getNextStartedService();
        return intent == null ? null : intent.getAction();
    }

    @Test
    public void edgeSizeOpacityAndColourAreStoredAndTheBarRefreshed() {
        Application app = CustomTestSupport.setUp(true);
        ActivityController<PositionActivity> controller = Robolectric.buildActivity(PositionActivity.class).setup();
        PositionActivity activity = controller.get();
        PositionActivityBinding binding = activity.getBinding();
        PreferenceUtils prefs = PreferenceUtils.getInstance(app);
        assertEquals("com.control.iso.setup.mode.on", nextServiceAction(app));
        // Nothing stored: the right edge is marked.
        assertEquals(Color.parseColor("#007AFF"), binding.tvRight.getCurrentTextColor());

        binding.btnLeft.performClick();
        assertEquals(1, prefs.getInt("bar_position", -1));
        assertEquals(Color.parseColor("#007AFF"), binding.tvLeft.getCurrentTextColor());
        assertEquals(Color.parseColor("#85858B"), binding.tvRight.getCurrentTextColor());
        assertEquals("com.control.iso.action.startforeground", nextServiceAction(app));
        binding.btnTop.performClick();
        assertEquals(3, prefs.getInt("bar_position", -1));
        binding.btnBottom.performClick();
        assertEquals(0, prefs.getInt("bar_position", -1));
        binding.btnRight.performClick();
        assertEquals(2, prefs.getInt("bar_position", -1));

        // The slider spans 0..20; its value times 5 is stored when the drag ends.
        RangeSeekBar width = binding.widthSeekbar;
        drag(width, 100, 1000);
        assertEquals(100, prefs.getInt("floatingview_width", -1));

        binding.opacityIncrease.performClick();
        assertEquals(71, prefs.getInt("floatingview_opacity", -1));
        binding.opacityDecrease.performClick();
        binding.opacityDecrease.performClick();
        assertEquals(69, prefs.getInt("floatingview_opacity", -1));

        binding.layoutChangeColor.performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        colorpicker.ColorPickerView picker = find(dialog.getWindow().getDecorView());
        picker.applyColor(Color.RED, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Color.RED, prefs.getInt("color", 0));

        while (nextServiceAction(app) != null) { }
        controller.pause().stop();
        assertEquals("com.control.iso.setup.mod.off", nextServiceAction(app));
    }

    private static colorpicker.ColorPickerView find(View view) {
        if (view instanceof colorpicker.ColorPickerView) return (colorpicker.ColorPickerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                colorpicker.ColorPickerView found = find(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
