package app.controlcenter.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Progress bar base of the panel's sliders. Every progress change goes through updateProgress,
 * which clamps it, moves the thumb (setVisualPosition) and reports it (onProgressUpdated).
 */
public class ControlSeekBar extends ProgressBar {
    private static final int[] SIZE_ATTRS = {android.R.attr.maxWidth, android.R.attr.maxHeight,
            android.R.attr.minWidth, android.R.attr.minHeight};

    public int minWidth;
    public int maxWidth;
    public int minHeight;
    public int maxHeight;

    public ControlSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public ControlSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, SIZE_ATTRS, defStyleAttr, 0);
        maxWidth = a.getDimensionPixelSize(0, (int) (48 * density));
        maxHeight = a.getDimensionPixelSize(1, (int) (48 * density));
        minWidth = a.getDimensionPixelSize(2, (int) (24 * density));
        minHeight = a.getDimensionPixelSize(3, (int) (24 * density));
        a.recycle();
    }

    @Override
    public synchronized void setProgress(int progress) {
        updateProgress(progress, false);
    }

    /** Clamps to 0..max, sets the progress, moves the thumb and reports the change. */
    public void updateProgress(int progress, boolean fromUser) {
        int max = getMax();
        int value = Math.max(0, Math.min(max, progress));
        super.setProgress(value);
        setVisualPosition(max > 0 ? value / (float) max : 0f, fromUser);
        onProgressUpdated(value, fromUser);
    }

    /** Called with the progress share 0..1 on every change. */
    public void setVisualPosition(float scale, boolean fromUser) {
    }

    /** Called after every change; fromUser is true for touch and key input. */
    protected void onProgressUpdated(int progress, boolean fromUser) {
    }

    @Override
    public Drawable getCurrentDrawable() {
        return isIndeterminate() ? getIndeterminateDrawable() : getProgressDrawable();
    }
}
