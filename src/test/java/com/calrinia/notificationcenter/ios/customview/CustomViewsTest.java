package com.calrinia.notificationcenter.ios.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.calrinia.notificationcenter.ios.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.controlcenter.device.TilesFixture;

/** The custom views' own rules: the switch, the settings rows and the vertical slider. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void switchFlipsOnTapAndReportsOnlyChanges() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchButton button = new SwitchButton(screen);
        screen.setContentView(button);
        List<Boolean> seen = new ArrayList<>();
        button.setOnCheckedChangeListener((boolean checked) -> seen.add(checked));
        button.performClick();
        assertTrue(button.isChecked());
        button.setChecked(true);
        button.performClick();
        assertFalse(button.isChecked());
        assertEquals(List.of(true, false), seen);

        // A finger resting on the switch starts the pending-drag animation.
        List<Integer> started = new ArrayList<>();
        button.valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                started.add(button.animateState);
            }
        });
        TilesFixture.touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(List.of(1), started);
    }

    @Test
    public void settingsRowsShowTheirAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemTitle, "Sound")
                .addAttribute(R.attr.textDes, "On")
                .addAttribute(R.attr.hideDivider, "true")
                .addAttribute(R.attr.itemIcon, "@drawable/ic_wifi")
                .build();
        SettingsItemText row = new SettingsItemText(context, attrs);
        assertEquals("Sound", ((TextView) row.findViewById(R.id.settings_text)).getText().toString());
        assertEquals("On", row.description.getText().toString());
        assertEquals(View.GONE, row.dividerLine.getVisibility());
        row.setTextDes("Off");
        assertEquals("Off", row.description.getText().toString());
        assertEquals(R.drawable.ic_wifi, shadowOf(((android.widget.ImageView) row.findViewById(R.id.settings_icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sliderKeysStepByTheKeyIncrement() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.max, "100").build();
        VerticalSeekBar bar = new VerticalSeekBar(context, attrs);
        bar.setProgress(40);
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(40 + bar.getKeyProgressIncrement(), bar.getProgress());
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(40, bar.getProgress());
    }
}
