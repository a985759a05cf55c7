/*
 * Draws an anti-aliased filled circle at the view's centre, with a radius of one twenty-fifth of
 * the screen's shorter side and a grey shadow; setColor changes the fill and redraws.
 */
package com.calrinia.notificationcenter.ios.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ViewChangeColor extends View {
    public Paint paint;

    public ViewChangeColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shadow blur is 1.4% of the screen width, so a width of 1080 px gives 15.12 px.
        paint.setShadowLayer(screenWidth*1.4f / 100, 0, 0, Color.parseColor("#aaaaaa"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth()/2.0f;
        float cy = getHeight()/2.0f;

        int shortSide = Math.min(getContext().getResources().getDisplayMetrics().widthPixels, getContext().getResources().getDisplayMetrics().heightPixels);
        float radius = shortSide/25f;
        canvas.drawCircle(cx,cy,radius,paint);
    }

    public void setColor(int color){
        paint.setColor(color);
        // Forces full opacity, so any alpha in the given color is dropped.
        paint.setAlpha(255);
        invalidate();
    }

}
