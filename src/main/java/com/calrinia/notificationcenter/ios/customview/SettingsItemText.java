/*
 * A settings row with an extra description line, filled from the same SETTINGS_ITEM styleable as
 * SettingsItem. Index 3 gives the icon, 1 its background, 5 the title, 6 the description, and
 * index 0 hides the divider. The description and divider views are public fields so callers can
 * change them after inflation, and setTextDes rewrites the description.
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

public class SettingsItemText extends LinearLayout {
    public final TextView description;
    public final View dividerLine;
    public SettingsItemText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_settings_text, this, true);
        // Every child view is looked up once before reading attributes, so the fields are set even
        // when attrs is null.
        ImageView iconView = findViewById(R.id.settings_icon);
        this.description = findViewById(R.id.tvDes);
        TextView titleView = findViewById(R.id.settings_text);
        dividerLine = findViewById(R.id.divider_line);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, ControlAttrs.SETTINGS_ITEM);
            int leftIconResId = array.getResourceId(3, R.mipmap.ic_launcher);
            int icon_background = array.getResourceId(1, R.drawable.bg_rectangle_color);
            if (leftIconResId > 0) {
                iconView.setImageResource(leftIconResId);
            }
            if (icon_background > 0) {
                iconView.setBackgroundResource(icon_background);
            }
            String title = array.getString(5);
            if (title != null) {
                titleView.setText(title);
            }
            // Index 6 is read only here; SettingsItem ignores it although it shares the styleable.
            String titleDes = array.getString(6);
            if (titleDes != null) {
                description.setText(titleDes);
            }
            boolean hideDivider = array.getBoolean(0, false);
            if (hideDivider) {
                dividerLine.setVisibility(GONE);
            }
            // Recycled after the last read, since a recycled TypedArray may not be read.
            array.recycle();
        }
        setClickable(true);
        setFocusable(true);
    }
    public void setTextDes(String des) {
        description.setText(des);
    }
}
