/*
 * Draws an on/off switch as a rounded track filled with viewState's colour and a white circle at
 * viewState.buttonX. Every change goes through setChecked. Before the view has a size, setChecked
 * writes the end state straight into viewState. Otherwise valueAnimator blends viewState from
 * beforeState to afterState over 250 ms and redraws each frame. A press posts pendingDrag after
 * 100 ms, and a release removes that post and toggles through performClick.
 */
package com.calrinia.notificationcenter.ios.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.controlcenter.ui.SwitchButtonAnimator;

/**
 * On/off switch drawn as a rounded track with a round button. A tap flips it; setChecked animates
 * the button to the new side and tells the listeners when the state changes. While the finger
 * rests on it, SwitchButtonAnimator plays the pending-drag animation.
 */
public class SwitchButton extends View {
    private static final ArgbEvaluator ARGB = new ArgbEvaluator();

    public boolean checked;
    /**
     * Set to 2 when a change animation starts and back to 0 when it ends or is cancelled.
     */
    public int animateState;
    public boolean isTouchingDown;
    public final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * beforeState is where the running animation began, afterState where it ends, and viewState
     * what onDraw paints.
     */
    public final SwitchAnimationState beforeState = new SwitchAnimationState();
    public final SwitchAnimationState afterState = new SwitchAnimationState();
    public final SwitchAnimationState viewState = new SwitchAnimationState();
    public int checkedColor = Color.parseColor("#34C759");
    public int uncheckColor = Color.parseColor("#DDDDDD");
    /**
     * The button centre stays one radius in from each end, so the circle never pokes past the
     * rounded track.
     */
    public float buttonMaxX;
    public float buttonMinX;
    public float viewRadius;
    public OnCheckedChangeListener onCheckedChangeListener;
    public OnStateChangeListener onStateChangeListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Posted 100 ms after a press and removed on release or cancel, so it runs only while the
     * finger stays down that long.
     */
    private final Runnable pendingDrag = new SwitchButtonAnimator(this);

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.checked});
            checked = a.getBoolean(0, false);
            a.recycle();
        }
        setClickable(true);
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                // Linear blend: with beforeState.buttonX 31, afterState.buttonX 71 and f 0.5, the
                // button is drawn at 51.
                viewState.buttonX = beforeState.buttonX + (afterState.buttonX - beforeState.buttonX) * f;
                viewState.radius = beforeState.radius + (afterState.radius - beforeState.radius) * f;
                viewState.checkStateColor = (int) ARGB.evaluate(f, beforeState.checkStateColor, afterState.checkStateColor);
                invalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel() in setChecked also lands here, before setChecked sets animateState to 2
                // again, so that order must hold.
                animateState = 0;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size of 51 by 31 dp applies only where the parent leaves the size open; at
        // density 2 it is 102 by 62 px.
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 102 by 62 px view the radius is 31, so buttonMinX is 31 and buttonMaxX is 71.
        viewRadius = h / 2f;
        buttonMinX = viewRadius;
        buttonMaxX = w - viewRadius;
        // Snaps viewState to the current state without animation, since the end positions are
        // known only now.
        setViewState(viewState, checked);
        invalidate();
    }

    /**
     * Gives the resting values for on or off; before the first onSizeChanged it writes zeros,
     * which onSizeChanged then overwrites.
     */
    private void setViewState(SwitchAnimationState state, boolean on) {
        state.radius = viewRadius;
        state.buttonX = on ? buttonMaxX : buttonMinX;
        state.checkStateColor = on ? checkedColor : uncheckColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(viewState.checkStateColor);
        canvas.drawRoundRect(rect, viewRadius, viewRadius, paint);
        paint.setColor(Color.WHITE);
        // The button is inset 2 dp from the track edge, and Math.max keeps the radius from going
        // negative on a tiny view; radius 31 at density 2 gives 27 px.
        canvas.drawCircle(viewState.buttonX, getHeight() / 2f, Math.max(0f, viewState.radius - 2 * getResources().getDisplayMetrics().density), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch takes no touch, so it can't be tapped over and never posts
        // pendingDrag.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isTouchingDown = true;
                // Removing first keeps at most one pending post when presses come quickly.
                removeCallbacks(pendingDrag);
                postDelayed(pendingDrag, 100);
                return true;
            case MotionEvent.ACTION_UP:
                isTouchingDown = false;
                removeCallbacks(pendingDrag);
                // Only a release toggles, even one that slid off the view; a cancel below clears
                // the touch state without changing the switch.
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                isTouchingDown = false;
                removeCallbacks(pendingDrag);
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        // Toggles before super, so the state is already new when the click listener and the
        // accessibility event run.
        setChecked(!checked);
        return super.performClick();
    }

    public boolean isChecked() {
        return checked;
    }

    /** The state the main screen stores as "is_enable": the same as isChecked. */
    public boolean getEnabled() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the same value does nothing, so listeners fire only on a real change.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // Stops a running animation so a quick second toggle starts from where the button is now
        // drawn.
        if (valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
        if (getWidth() == 0) {
            // Not laid out yet: onSizeChanged draws the new state.
            setViewState(viewState, checked);
        } else {
            animateState = 2;
            // Copying the drawn state, not the resting one, lets a reversal part-way start from
            // the button's current spot.
            beforeState.copy(viewState);
            setViewState(afterState, checked);
            valueAnimator.start();
        }
        // Listeners are called at once, while the animation still runs, and also before layout.
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onSwitchChanged(checked);
        }
        if (onStateChangeListener != null) {
            onStateChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public void setOnCheckedChangeListener(OnStateChangeListener listener) {
        onStateChangeListener = listener;
    }

    /**
     * OnSwitchChangeListener extends OnCheckedChangeListener, so this shares a field with
     * setOnCheckedChangeListener and replaces its listener.
     */
    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onSwitchChanged(boolean checked);
    }

    /** The same listener under the name the main screen uses. */
    public interface OnSwitchChangeListener extends OnCheckedChangeListener {
    }

    /** A listener that also gets the switch. */
    public interface OnStateChangeListener {
        void onCheckedChanged(SwitchButton view, boolean checked);
    }

    /** Button position, track colour and button radius at one moment of an animation. */
    public static final class SwitchAnimationState {
        public int checkStateColor;
        /** Set by SwitchButtonAnimator; the track is one colour, so nothing draws it. */
        public int checkedLineColor;
        public float buttonX;
        public float radius;

        public void copy(SwitchAnimationState other) {
            checkStateColor = other.checkStateColor;
            checkedLineColor = other.checkedLineColor;
            buttonX = other.buttonX;
            radius = other.radius;
        }
    }
}
