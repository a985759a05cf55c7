/*
 * Linear layout that forces itself square by copying its measured width into its height after
 * normal measurement.
 */
package com.calrinia.notificationcenter.ios.customview.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLinearLayoutWidth extends LinearLayout {

    public SquareLinearLayoutWidth(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A 300px measured width gives a 300 by 300 layout, whatever height the parent offered.
        int measuredWidth = getMeasuredWidth();
        setMeasuredDimension(measuredWidth, measuredWidth);
    }
}
