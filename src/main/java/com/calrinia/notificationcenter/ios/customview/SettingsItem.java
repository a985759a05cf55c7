/*
 * Inflates the settings row into itself and fills it from the SETTINGS_ITEM styleable. Index 3
 * gives the icon, index 1 its background, 5 the title, and index 0 hides the divider when true.
 * With no attributes, the row keeps whatever the layout itself shows.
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

public class SettingsItem extends LinearLayout {
    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_settings, this, true);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, ControlAttrs.SETTINGS_ITEM);
            int leftIconResId = array.getResourceId(3, R.mipmap.ic_launcher);
            // Defaults to the rectangle drawable when unset. It is applied as the background of
            // the settings_icon view, so it sits behind the icon.
            int icon_background = array.getResourceId(1, R.drawable.bg_rectangle_color);
            if (leftIconResId > 0) {
                ImageView iconView = findViewById(R.id.settings_icon);
                iconView.setImageResource(leftIconResId);
            }
            if (icon_background > 0) {
                View iconBgView = findViewById(R.id.settings_icon);
                iconBgView.setBackgroundResource(icon_background);
            }
            String title = array.getString(5);
            if (title != null) {
                TextView titleView = findViewById(R.id.settings_text);
                titleView.setText(title);
            }
            boolean hideDivider = array.getBoolean(0, false);
            if (hideDivider) {
                View dividerLine = findViewById(R.id.divider_line);
                dividerLine.setVisibility(GONE);
            }
            // Recycled after all reads, as a TypedArray may not be read once recycled.
            array.recycle();
        }
        setClickable(true);
        setFocusable(true);
    }
}
