package com.calrinia.notificationcenter.ios.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A tile of an icon over a two-line label, sized from the shorter screen side so it scales the
 * same way in both orientations.
 */
public class GestureView extends LinearLayout {
    public final ImageView icon;
    public final TextViewLight label;

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Lấy kích thước màn hình
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // Multiplying before dividing keeps integer precision. With a 1080-pixel short side,
        // tileSize = 259, sidePadding = 51 and iconPadding = 34.
        int tileSize = (24 * Math.min(screenWidth, screenHeight)) / 100; // 24% của cạnh ngắn màn hình

        int sidePadding = tileSize / 5;

        int iconPadding = (sidePadding * 8) / 12; // Padding tỷ lệ động

        setOrientation(VERTICAL);

        // Header
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setPadding(sidePadding, iconPadding, sidePadding, iconPadding); // Đặt padding động cho icon
        // Height 0 with weight 1 gives the icon whatever height the label leaves.
        addView(icon, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));

        // Footer
        label=new TextViewLight(context);
        label.setTextColor(Color.WHITE);
        // The size is in pixels, not sp: 3% of the short side, which is 32.4 px for 1080.
        float textSize = (3 * Math.min(screenWidth, screenHeight)) / 100f;
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize); // Text size tỷ lệ động
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        label.setLines(2);
        int labelPadding = Math.min(screenWidth, screenHeight) / 100; // Padding động cho footer
        label.setPadding(labelPadding, 0, labelPadding, labelPadding);
        addView(label, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Both colors are set last, so the label ends up #222222 rather than the white set above.
        icon.setColorFilter(Color.parseColor("#222222"));
        label.setTextColor(Color.parseColor("#222222"));
    }

    public void setImage(int iconResId) {
        icon.setImageResource(iconResId);
    }

    public void setText(String text) {
        label.setText(text);
    }
}
