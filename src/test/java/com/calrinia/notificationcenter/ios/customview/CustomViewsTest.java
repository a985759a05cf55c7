/*
 * Tests custom views on their own: SwitchButton's toggling and change listener, and
 * VerticalSeekBar's key steps. It also checks that each of the four connectivity tiles treats a
 * long press as only a long press. Views are hosted in a bare Activity or built on the application
 * context.
 */
package com.calrinia.notificationcenter.ios.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.customview.controlview.AirplaneActionView;
import com.calrinia.notificationcenter.ios.customview.controlview.BluetoothActionView;
import com.calrinia.notificationcenter.ios.customview.controlview.LocationActionView;
import com.calrinia.notificationcenter.ios.customview.controlview.WifiActionView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The custom views' own rules: the switch and the vertical slider. */
public class CustomViewsTest extends AppTest {
    @Test
    public void switchFlipsOnTapAndReportsOnlyChanges() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchButton button = new SwitchButton(screen);
        screen.setContentView(button);
        List<Boolean> seen = new ArrayList<>();
        // The listener records each reported state, so the list shows exactly which changes were
        // announced.
        button.setOnCheckedChangeListener((boolean checked) -> seen.add(checked));
        button.performClick();
        assertTrue(button.isChecked());
        // Setting the state it already has must not call the listener, so only two entries are
        // recorded.
        button.setChecked(true);
        button.performClick();
        assertFalse(button.isChecked());
        assertEquals(List.of(true, false), seen);

        // A finger resting on the switch starts the pending-drag animation.
        List<Integer> started = new ArrayList<>();
        // Added after the taps, this listener sees only the animation started by the touch below;
        // it records animateState at start.
        button.valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                started.add(button.animateState);
            }
        });
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // The finger stays down with no UP, so the pending-drag animation starts once with state
        // 1.
        idle(150);
        assertEquals(List.of(1), started);
    }

    @Test
    public void sliderKeysStepByTheKeyIncrement() {
        // max of 100 comes from an attribute set so that progress 40 and one step either way stay
        // in range.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.max, "100").build();
        VerticalSeekBar bar = new VerticalSeekBar(app, attrs);
        bar.setProgress(40);
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        // Up raises progress by one key increment; Down lowers it by the same, back to 40.
        assertEquals(40 + bar.getKeyProgressIncrement(), bar.getProgress());
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(40, bar.getProgress());
    }

    @Test
    public void aLongPressOnAConnectivityTileIsNotAlsoATap() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        for (View tile : new View[] {new BluetoothActionView(screen, null), new WifiActionView(screen, null),
                new AirplaneActionView(screen, null), new LocationActionView(screen, null)}) {
            // Each tile in turn replaces the content view, is laid out at 100 by 100 and pressed
            // at its centre.
            screen.setContentView(tile);
            layout(tile, 100, 100);
            touch(tile, MotionEvent.ACTION_DOWN, 50, 50);
            // Holding for 1000 before release lets the long press fire while the finger is still
            // down.
            idle(1000);
            touch(tile, MotionEvent.ACTION_UP, 50, 50);
            // Only the long press's settings screen opens; the release runs no tap.
            assertNotNull(nextStarted());
            assertNull(nextStarted());
        }
    }
}
