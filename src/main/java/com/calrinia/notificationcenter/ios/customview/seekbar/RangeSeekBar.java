/*
 * Draws a horizontal slider: a grey track, a blue segment from the start to the thumb, and a round
 * thumb painted by isEnabled. Touches and outside calls both go through setProgress, which clamps
 * progress to [min, max], redraws and reports onRangeChanged even when the value is unchanged.
 * onDraw and valueAt map between value and x with the same ends, one thumb radius in from the
 * padding, so the thumb under the finger matches the stored value.
 */
package com.calrinia.notificationcenter.ios.customview.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calrinia.notificationcenter.ios.R;

import seekbar.RangeChangeListener;

/**
 * Single-thumb horizontal slider over [rsb_min, rsb_max] (XML attributes, default 0..100). A drag
 * reports onStartTracking, then onRangeChanged for each move, then onStopTracking; setProgress
 * reports onRangeChanged only.
 */
public class RangeSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint disabledThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * min and max come only from XML; nothing here checks that min is below max.
     */
    private float min = 0f;
    private float max = 100f;
    private float progress = 0f;
    private RangeChangeListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
            min = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0f);
            max = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100f);
            a.recycle();
        }
        trackPaint.setColor(Color.parseColor("#D1D1D6"));
        progressPaint.setColor(Color.parseColor("#007AFF"));
        // Orange while enabled, a grey darker than the track while disabled.
        thumbPaint.setColor(Color.parseColor("#E65100"));
        disabledThumbPaint.setColor(Color.parseColor("#8E8E93"));
        trackPaint.setStrokeWidth(8f);
        progressPaint.setStrokeWidth(8f);
    }

    public void setOnRangeChangedListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float value) {
        // With the 0..100 default, 150 becomes 100 and -5 becomes 0.
        progress = Math.max(min, Math.min(max, value));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(progress);
        }
    }

    public void setProgress(int value) {
        setProgress((float) value);
    }

    private float thumbRadius() {
        // A third of the height but at least 6 px; a 30 px tall view gets 10.
        return Math.max(6f, getHeight() / 3f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = thumbRadius();
        float left = getPaddingLeft() + r;
        float right = getWidth() - getPaddingRight() - r;
        float cy = getHeight() / 2f;
        // With width 300, no padding and radius 10, the track runs from 10 to 290, so progress 50
        // of 0..100 puts the thumb at 150; when max is not above min, the thumb stays at the left
        // end.
        float x = left + (right - left) * (max > min ? (progress - min) / (max - min) : 0f);
        canvas.drawLine(left, cy, right, cy, trackPaint);
        canvas.drawLine(left, cy, x, cy, progressPaint);
        canvas.drawCircle(x, cy, r, isEnabled() ? thumbPaint : disabledThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag once it has begun.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTracking();
                setProgress(valueAt(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(valueAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel ends the drag like a release, taking its x as the last value and reporting
            // onStopTracking.
            case MotionEvent.ACTION_CANCEL:
                setProgress(valueAt(event.getX()));
                if (listener != null) listener.onStopTracking();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float valueAt(float x) {
        float r = thumbRadius();
        float left = getPaddingLeft() + r;
        float right = getWidth() - getPaddingRight() - r;
        // With no room for the track, the value stays as it is.
        if (right <= left) {
            return progress;
        }
        // Inverse of onDraw: on the 10..290 track, x 80 gives f 0.25 and the value 25; touches
        // past the ends clamp to min or max.
        float f = Math.max(0f, Math.min(1f, (x - left) / (right - left)));
        return min + f * (max - min);
    }
}
