/*
 * Inflates the about row layout into itself, then applies the optional XML attributes of the
 * ABOUT_ITEM styleable. Index 1 sets the icon, index 2 the title, and index 0 hides the divider
 * when true.
 */
package com.calrinia.notificationcenter.ios.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinia.notificationcenter.ios.R;

import attrs.ControlAttrs;

public class AboutItem extends LinearLayout {
    public AboutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_about, this, true);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, ControlAttrs.ABOUT_ITEM);
            // A missing attribute falls back to the launcher icon, so the icon is set unless the
            // lookup yields 0.
            int leftIconResId = array.getResourceId(1, R.mipmap.ic_launcher);
            if (leftIconResId > 0) {
                ImageView iconView = findViewById(R.id.settings_icon);
                iconView.setImageResource(leftIconResId);
            }
            String title = array.getString(2);
            if (title != null) {
                TextView titleView = findViewById(R.id.settings_text);
                titleView.setText(title);
            }
            boolean hideDivider = array.getBoolean(0, false);
            if (hideDivider) {
                View dividerLine = findViewById(R.id.divider_line);
                dividerLine.setVisibility(GONE);
            }
            // Recycled only after the last read, since reads after recycle are not allowed.
            array.recycle();
        }
        // Makes the whole row take taps and focus rather than only its children.
        setClickable(true);
        setFocusable(true);
    }
}
