package com.calrinia.notificationcenter.ios.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The panel's vertical slider (brightness and volumes). Its listener hears every progress change,
 * with fromUser true when the change came from a touch or key.
 */
public class VerticalSeekBar extends BaseVerticalSeekBar {
    private ProgressListener progressListener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSeekBarChangeListener(ProgressListener listener) {
        progressListener = listener;
    }

    @Override
    protected void onProgressUpdated(int progress, boolean fromUser) {
        if (progressListener != null) {
            progressListener.onProgressChanged(this, progress, fromUser);
        }
    }

    public interface ProgressListener {
        void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);
    }
}
