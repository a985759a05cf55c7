/*
 * Turns a vertical touch position into progress in steps of ten and places a thumb drawable to
 * match, the thumb's height being measured from the bottom. On touch down a delayed handler
 * message is posted. It fires after the long-press timeout and expands a brightness or volume
 * panel. Lifting or cancelling the touch removes the message, and so does a move made after
 * dragging has been set. onSizeChanged lays out the track and thumb from the current progress, and
 * setVisualPosition then moves only the thumb up or down. D-pad keys change progress by
 * keyProgressIncrement, which setMax keeps near a twentieth of the range.
 */
package com.calrinia.notificationcenter.ios.customview;

import utils.DeviceUtils;
import attrs.ControlAttrs;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.calrinia.notificationcenter.ios.R;

import app.controlcenter.device.DeviceControllers;
import app.controlcenter.ui.ControlSeekBar;

import java.lang.ref.WeakReference;

public class BaseVerticalSeekBar extends ControlSeekBar
{
    /**
     * Delay from touch down to the long-press message, read once from the platform
     * ViewConfiguration when the class loads.
     */
    public static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    /**
     * Set when the finger leaves the touch slop or the long-press message fires; while it is true,
     * each move removes any pending long-press message.
     */
    public boolean dragging;
    /**
     * Share of full opacity for the progress drawable while disabled; it comes from the styled
     * attributes, with 0.5 as the default.
     */
    public float disabledAlpha;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used as the origin for the slop test in
     * ACTION_MOVE.
     */
    public float downX;
    public float downY;
    /**
     * Fixed at true, so only isEnabled() can make onTouchEvent refuse events.
     */
    public final boolean touchEnabled = true;
    /**
     * Posts and removes message 0, the long-press timer, and holds this bar only weakly.
     */
    public SeekHandler handler;
    /**
     * Step for D-pad up and down; setKeyProgressIncrement keeps it non-negative and setMax may
     * replace it.
     */
    public int keyProgressIncrement = 1;
    /**
     * Read by SeekHandler when the long press fires, where it is cast to
     * FavouriteControlView.PanelThumbListener.
     */
    public LongPressListener longPressListener;
    public Drawable thumb;
    /**
     * Half the thumb height by default, set in setThumb; it widens the travel in layoutThumb and
     * shifts the drawn thumb upward in onDraw.
     */
    public int thumbOffset;

    public BaseVerticalSeekBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads the thumb and its offset with the platform seekBarStyle as the default style, then
     * reads disabledAlpha in a second pass with no default style.
     */
    public BaseVerticalSeekBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.handler = new SeekHandler((VerticalSeekBar) this);
        final TypedArray a = context.obtainStyledAttributes(attrs, ControlAttrs.SEEK_BAR, android.R.attr.seekBarStyle, 0);
        // setThumb sets thumbOffset to half the thumb height, so the attribute read next falls
        // back to that value.
        this.setThumb(a.getDrawable(1));
        this.setThumbOffset(a.getDimensionPixelOffset(2, this.getThumbOffset()));
        a.recycle();
        final TypedArray a2 = context.obtainStyledAttributes(attrs, ControlAttrs.SEEK_BAR, 0, 0);
        this.disabledAlpha = a2.getFloat(0, 0.5f);
        a2.recycle();
    }

    @Override
    public void setVisualPosition(float value, boolean longPressAnim) {
        Drawable thumb = this.thumb;
        if (thumb != null) {
            layoutThumb(getHeight(), thumb, value, Integer.MIN_VALUE);
            invalidate();
        }
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        final Drawable progressDrawable = this.getProgressDrawable();
        if (progressDrawable != null) {
            // With disabledAlpha at 0.5, for example, alpha is (int)127.5 = 127.
            progressDrawable.setAlpha(this.isEnabled() ? 255 : ((int) (this.disabledAlpha * 255.0f)));
        }
        final Drawable thumb = this.thumb;
        // Only a stateful thumb follows the pressed and enabled state.
        if (thumb != null && thumb.isStateful()) {
            this.thumb.setState(this.getDrawableState());
        }
    }

    /**
     * Called on ACTION_DOWN before the first progress update; it does nothing here, so a subclass
     * can override it.
     */
    public void onStartTouch() {
    }

    /**
     * Rounds progress down to a multiple of ten, so 47 becomes 40; it runs on lift and on cancel.
     */
    public void snapToStep() {
        int progress = getProgress();
        setProgress((progress / 10) * 10);
        refreshDrawableState();
        System.out.println(getProgress());
    }

    public int getKeyProgressIncrement() {
        return this.keyProgressIncrement;
    }

    public int getThumbOffset() {
        return this.thumbOffset;
    }

    /**
     * Sets the thumb's top from scale, where 1 is the top of the travel and 0 the bottom. The
     * travel is h minus the thumb height plus twice thumbOffset. For h 300, a thumb 40 high and an
     * offset of 20, the travel is 300, and scale 0.25 gives top 0.75 * 300 = 225. Because onDraw
     * shifts the thumb up by the offset, its centre runs from the bottom edge at scale 0 to the
     * top edge at scale 1.
     */
    public final void layoutThumb(final int h, final Drawable thumb, final float scale, final int thumbLeft) {
        final int thumbWidth = thumb.getIntrinsicWidth();
        final int thumbHeight = thumb.getIntrinsicHeight();
        final int top = (int) ((1.0f - scale) * (h + 0 + 0 - thumbHeight + this.thumbOffset * 2));
        final int left;
        final int right;
        // The Integer.MIN_VALUE sentinel keeps the existing horizontal bounds; any other value is
        // the left edge, and the width is the thumb's intrinsic width.
        if (thumbLeft == Integer.MIN_VALUE) {
            final Rect bounds = thumb.getBounds();
            left = bounds.left;
            right = bounds.right;
        }
        else {
            left = thumbLeft;
            right = thumbLeft + thumbWidth;
        }
        thumb.setBounds(left, top, right, top + thumbHeight);
    }

    /**
     * Measures y from the bottom edge and clamps it to 0 through the height, then converts the
     * fraction to progress rounded down to a multiple of ten.
     */
    public final void updateFromTouch(final MotionEvent event) {
        final int h = this.getHeight();
        final int available = h + 0 - 0;
        final int y = h - (int) event.getY();
        float scaleY;
        if (y < 0) {
            scaleY = 0.0f;
        }
        else if (y > available) {
            scaleY = 1.0f;
        }
        else {
            final int value = y + 0;
            final float scale = value / (float) available;
            scaleY = scale;
        }
        // For example, height 200, getY 50 and max 100 give y 150 and scale 0.75, so 75 / 10
        // truncates to 7 and progress becomes 70.
        this.updateProgress((int)(((float) 0 + scaleY * this.getMax()) / 10) * 10, true);
    }

    @Override
    public final synchronized void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (this.thumb != null) {
            // Save and restore keep the upward translation from reaching later drawing.
            canvas.save();
            canvas.translate(0, 0 - this.thumbOffset);
            this.thumb.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent e) {
        final int progress = this.getProgress();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP: {
                if (progress < this.getMax()) {
                    this.updateProgress(progress + this.keyProgressIncrement, true);
                    return true;
                }
                break;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                if (progress > 0) {
                    this.updateProgress(progress - this.keyProgressIncrement, true);
                    return true;
                }
                break;
            }
        }
        return super.onKeyDown(keyCode, e);
    }

    @Override
    public final synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final Drawable track = this.getCurrentDrawable();
        final Drawable thumb = this.thumb;
        int width = 0;
        // The thumb's width becomes the measured width.
        int thumbWidth = (thumb == null) ? 0 : thumb.getIntrinsicWidth();
        int height = 0;
        if (track != null) {
            Math.max(minWidth, Math.min(maxWidth, track.getIntrinsicWidth()));
            width = Math.max(thumbWidth, 0);
            height = Math.max(minHeight, Math.min(maxHeight, track.getIntrinsicHeight()));
        }
        this.setMeasuredDimension(View.resolveSize(width + 0 + 0, widthMeasureSpec), View.resolveSize(height + 0 + 0, heightMeasureSpec));
    }

    @Override
    public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        final Drawable track = this.getCurrentDrawable();
        final Drawable thumb = this.thumb;
        final int thumbWidth = (thumb == null) ? 0 : thumb.getIntrinsicWidth();
        final int thumbMaxWidth = w - 0 - 0;
        final int maxWidth = Math.min(this.maxWidth, thumbMaxWidth);
        final int max = this.getMax();
        float scale;
        if (max > 0) {
            scale = getProgress() / (float) max;
        }
        else {
            scale = 0.0f;
        }
        if (thumbWidth > maxWidth) {
            final int gapForCenteringTrack = (thumbWidth - maxWidth) / 2;
            if (thumb != null) {
                this.layoutThumb(h, thumb, scale, gapForCenteringTrack * -1);
            }
            if (track != null) {
                track.setBounds(gapForCenteringTrack, 0, thumbMaxWidth - gapForCenteringTrack, 0 + h - 0 - 0);
            }
        }
        else {
            if (track != null) {
                track.setBounds(0, 0, thumbMaxWidth, 0 + h - 0 - 0);
            }
            final int gapForCenteringThumb = (maxWidth - thumbWidth) / 2;
            if (thumb != null) {
                this.layoutThumb(h, thumb, scale, gapForCenteringThumb);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        if (!this.touchEnabled || !this.isEnabled()) {
            return false;
        }
        final float x = event.getRawX();
        final float y = event.getRawY();
        // Every event is consumed once the bar is enabled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The panel's pager must not take the drag over from the slider.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                this.setPressed(true);
                this.onStartTouch();
                // Jumps the progress to the finger at once, before any movement.
                this.updateFromTouch(event);
                this.downX = x;
                this.downY = y;
                this.dragging = false;
                // Removing first leaves a single pending message, whether or not an earlier
                // gesture left one behind.
                this.handler.removeMessages(0);
                this.handler.sendEmptyMessageDelayed(0, longPressTimeout);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Applies the final position, snaps it down to a multiple of ten and cancels the
                // pending long press.
                this.updateFromTouch(event);
                this.snapToStep();
                this.setPressed(false);
                this.invalidate();
                this.handler.removeMessages(0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                this.updateFromTouch(event);
                if (this.dragging) {
                    this.handler.removeMessages(0);
                }
                // Eight density-independent pixels: a densityDpi of 480 gives 8 * 3 = 24 px.
                final int touchSlop = (int)(8.0f * (getContext().getResources().getDisplayMetrics().densityDpi / 160.0f));
                // Within the slop and before dragging starts, a move only updates progress. Past
                // the slop, dragging stays true for the rest of the gesture, so later moves cancel
                // the long-press message.
                if (!this.dragging && Math.abs(x - this.downX) < touchSlop && Math.abs(y - this.downY) < touchSlop) {
                    break;
                }
                this.dragging = true;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Cancel snaps the current progress without reading the event position.
                this.snapToStep();
                this.setPressed(false);
                this.invalidate();
                this.handler.removeMessages(0);
                break;
            }
        }
        return true;
    }

    @Override
    public final boolean verifyDrawable(final Drawable who) {
        return who == this.thumb || super.verifyDrawable(who);
    }

    public void setKeyProgressIncrement(final int val) {
        // A negative value is stored as its absolute value, so -5 becomes 5.
        this.keyProgressIncrement = ((val >= 0) ? val : (-val));
    }

    @Override
    public synchronized void setMax(final int max) {
        super.setMax(max);
        if (this.keyProgressIncrement == 0 || this.getMax() / this.keyProgressIncrement > 20) {
            this.setKeyProgressIncrement(Math.max(1, Math.round(this.getMax() / 20.0f)));
        }
    }

    public void setOnLongPressListener(final LongPressListener listener) {
        this.longPressListener = listener;
    }

    /**
     * Makes this view the drawable's callback and resets thumbOffset to half its height; a null
     * thumb leaves the old offset in place.
     */
    public void setThumb(final Drawable thumb) {
        if (thumb != null) {
            thumb.setCallback(this);
            this.thumbOffset = thumb.getIntrinsicHeight() / 2;
        }
        this.thumb = thumb;
        this.invalidate();
    }

    public void setThumbOffset(final int thumbOffset) {
        this.thumbOffset = thumbOffset;
        this.invalidate();
    }

    /**
     * Declares no methods; SeekHandler casts the stored listener to
     * FavouriteControlView.PanelThumbListener to reach the panel.
     */
    public interface LongPressListener
    {
    }

    // Fires after the long-press timeout and expands the brightness or volume panel.
    public static final class SeekHandler extends Handler
    {
        /**
         * Weak, so a pending delayed message does not keep a discarded bar reachable; when it has
         * been collected, handleMessage clears the remaining messages and returns.
         */
        public final WeakReference<BaseVerticalSeekBar> owner;

        public SeekHandler(final VerticalSeekBar owner) {
            this.owner = new WeakReference<BaseVerticalSeekBar>(owner);
        }

        @Override
        public final void handleMessage(final Message m) {
            final BaseVerticalSeekBar owner = this.owner.get();
            if (owner == null) {
                this.removeMessages(0);
                return;
            }
            owner.dragging = true;
            if (owner.longPressListener != null) {
                // The listener must be a FavouriteControlView.PanelThumbListener, or this cast
                // throws.
                FavouriteControlView.PanelThumbListener panelThumbListener = (FavouriteControlView.PanelThumbListener)owner.longPressListener;
                final int id = owner.getId();
                if (id == R.id.sb_brightness) {
                    ((Vibrator) panelThumbListener.page.service.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
                    panelThumbListener.page.rootView.setVisibility(View.GONE);
                    panelThumbListener.page.brightnessIcon.setImageLevel(panelThumbListener.page.deviceControllers.brightnessController.isAutoBrightness() ? 1 : 0);
                    panelThumbListener.page.autoBrightnessContainer.setVisibility(View.VISIBLE);
                    panelThumbListener.page.brightnessExpandContainer.setVisibility(View.VISIBLE);
                    panelThumbListener.page.brightnessExpandIcon.setVisibility(View.VISIBLE);
                    if (DeviceUtils.isTablet(panelThumbListener.page.service)) {
                        panelThumbListener.page.brightnessExpandSeekBar.startAnimation(panelThumbListener.page.brightnessInTabletAnimation);
                    }
                    // A tablet keeps its own animation.
                    else if (panelThumbListener.page.service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        panelThumbListener.page.brightnessExpandSeekBar.startAnimation(panelThumbListener.page.brightnessInLandAnimation);
                    }
                    else {
                        panelThumbListener.page.brightnessExpandSeekBar.startAnimation(panelThumbListener.page.brightnessInAnimation);
                    }
                }
                else if (id == R.id.sb_volume) {
                    ((Vibrator)panelThumbListener.page.service.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
                    panelThumbListener.page.rootView.setVisibility(View.GONE);
                    panelThumbListener.page.soundExpandContainer.setVisibility(View.VISIBLE);
                    panelThumbListener.page.musicVolumeIcon.setVisibility(View.VISIBLE);
                    panelThumbListener.page.notificationVolumeIcon.setVisibility(View.VISIBLE);
                    panelThumbListener.page.ringtoneVolumeIcon.setVisibility(View.VISIBLE);
                    panelThumbListener.page.musicVolumeContainer.setVisibility(View.VISIBLE);
                    panelThumbListener.page.notificationVolumeContainer.setVisibility(View.VISIBLE);
                    panelThumbListener.page.ringtoneVolumeContainer.setVisibility(View.VISIBLE);
                    panelThumbListener.page.musicVolumeLabelContainer.setVisibility(View.VISIBLE);
                    panelThumbListener.page.ringtoneVolumeLabelContainer.setVisibility(View.VISIBLE);
                    panelThumbListener.page.notificationVolumeLabelContainer.setVisibility(View.VISIBLE);

                    ControlSeekBar ringtoneBar = panelThumbListener.page.ringtoneVolumeSeekBar;
                    DeviceControllers deviceControllers = panelThumbListener.page.deviceControllers;

                    int ringtoneVolume = deviceControllers.volumeReader.getVolume(AudioManager.STREAM_RING);
                    // Scales the stream volume to the bar's range, multiplying before the integer
                    // division: ring volume 5 of 7 on a bar with max 100 gives 500 / 7 = 71.
                    ringtoneBar.setProgress(ringtoneVolume * panelThumbListener.page.ringtoneVolumeSeekBar.getMax() / deviceControllers.volumeController.getMaxVolume(AudioManager.STREAM_RING));

                    ControlSeekBar musicBar = panelThumbListener.page.musicVolumeSeekBar;
                    int musicVolume = deviceControllers.volumeReader.getVolume(AudioManager.STREAM_MUSIC);
                    int musicMax = panelThumbListener.page.musicVolumeSeekBar.getMax();
                    musicBar.setProgress(musicVolume * musicMax / deviceControllers.volumeController.getMaxVolume(AudioManager.STREAM_MUSIC));

                    ControlSeekBar notificationBar = panelThumbListener.page.notificationVolumeSeekBar;
                    int notificationVolume = deviceControllers.volumeReader.getVolume(AudioManager.STREAM_NOTIFICATION);
                    int notificationMax = panelThumbListener.page.notificationVolumeSeekBar.getMax();
                    notificationBar.setProgress(notificationVolume * notificationMax / deviceControllers.volumeController.getMaxVolume(AudioManager.STREAM_NOTIFICATION));

                    // Chooses the animation as the brightness panel does, tablet first, then
                    // landscape, then portrait, and applies it to all three bars.
                    if (DeviceUtils.isTablet(panelThumbListener.page.service)) {
                        panelThumbListener.page.ringtoneVolumeSeekBar.startAnimation(panelThumbListener.page.brightnessInTabletAnimation);
                        panelThumbListener.page.musicVolumeSeekBar.startAnimation(panelThumbListener.page.brightnessInTabletAnimation);
                        panelThumbListener.page.notificationVolumeSeekBar.startAnimation(panelThumbListener.page.brightnessInTabletAnimation);
                    }
                    else if (panelThumbListener.page.service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        panelThumbListener.page.ringtoneVolumeSeekBar.startAnimation(panelThumbListener.page.brightnessInLandAnimation);
                        panelThumbListener.page.musicVolumeSeekBar.startAnimation(panelThumbListener.page.brightnessInLandAnimation);
                        panelThumbListener.page.notificationVolumeSeekBar.startAnimation(panelThumbListener.page.brightnessInLandAnimation);
                    }
                    else {
                        panelThumbListener.page.ringtoneVolumeSeekBar.startAnimation(panelThumbListener.page.brightnessInAnimation);
                        panelThumbListener.page.musicVolumeSeekBar.startAnimation(panelThumbListener.page.brightnessInAnimation);
                        panelThumbListener.page.notificationVolumeSeekBar.startAnimation(panelThumbListener.page.brightnessInAnimation);
                    }
                }
            }
        }
    }
}
