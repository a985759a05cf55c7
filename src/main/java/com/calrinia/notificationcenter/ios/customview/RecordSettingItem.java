/*
 * Inflates the record-setting row into itself and fills it from the RECORD_SETTING_ITEM styleable.
 * Index 2 gives the icon, index 1 its background, 3 the title, 4 the description, and index 0
 * hides the divider when true. The description view is kept in a field so setTextDes can change it
 * later.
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

public class RecordSettingItem extends LinearLayout {
    public final TextView description;

    public RecordSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.item_record_setting, this, true);

        // Looked up before the attrs check, so setTextDes works even when the view is built
        // without XML attributes.
        this.description = view.findViewById(R.id.settings_des);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, ControlAttrs.RECORD_SETTING_ITEM);
            int leftIconResId = array.getResourceId(2, R.mipmap.ic_launcher);
            // The background goes on the same settings_icon view that shows the icon, so the icon
            // is drawn over it.
            int icon_background = array.getResourceId(1, R.drawable.bg_rectangle_color);
            if (leftIconResId > 0) {
                ImageView iconView = findViewById(R.id.settings_icon);
                iconView.setImageResource(leftIconResId);
            }
            if (icon_background > 0) {
                View iconBgView = findViewById(R.id.settings_icon);
                iconBgView.setBackgroundResource(icon_background);
            }
            String title = array.getString(3);
            if (title != null) {
                TextView titleView = findViewById(R.id.settings_text);
                titleView.setText(title);
            }
            String des = array.getString(4);
            if (des != null) {
                description.setText(des);
            }
            boolean hideDivider = array.getBoolean(0, false);
            if (hideDivider) {
                View dividerLine = findViewById(R.id.divider_line);
                dividerLine.setVisibility(GONE);
            }
            // Recycled after the last read; reading after recycle is not allowed.
            array.recycle();
        }
        setClickable(true);
        setFocusable(true);
    }
    /**
     * Replaces the text that index 4 set at inflation.
     */
    public void setTextDes(String des) {
        description.setText(des);
    }
}
