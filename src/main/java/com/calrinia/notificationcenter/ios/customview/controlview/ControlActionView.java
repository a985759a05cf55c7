/*
 * Provides a generic control tile that inflates a layout holding one icon and sets that icon from
 * an optional styled attribute. While the tile is touched, it shrinks and dims itself as press
 * feedback. The touch listener only animates and returns false, so the event still reaches normal
 * click handling, where onClick does nothing.
 */
package com.calrinia.notificationcenter.ios.customview.controlview;

import utils.PermissionChecker;

import attrs.ControlAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrinia.notificationcenter.ios.R;

public class ControlActionView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

    public final ImageView icon;


    public ControlActionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.control_action_layout, this, true);
        LinearLayout container = this.findViewById(R.id.bottom_container_11);
        icon = this.findViewById(R.id.bottom_iv_11);

        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs, ControlAttrs.CONTROL_ACTION_VIEW);

            // Index 0 of the attribute array holds the image. With a default of 0 and the check
            // below, a missing attribute leaves the layout's own icon in place.
            int imageResourceId = t.getResourceId(0, 0);
            if (imageResourceId > 0) {
                icon.setImageResource(imageResourceId);
            }
            // A TypedArray must be recycled after reading so the pooled array can be reused.
            t.recycle();
        }

        setOnClickListener(this);
        setOnTouchListener(this);
    }

    @Override
    public final void onClick(View view) {


    }

    public void setImageDrawable(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    public void setImageResource(int resId) {
        icon.setImageResource(resId);
    }


    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // The action is compared unmasked, so pointer-down and pointer-up events from extra
        // fingers match no case and change nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                PermissionChecker.scaleDown(v);
                PermissionChecker.dimAlpha(v);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                PermissionChecker.resetScale(v);
                // Alpha is set back to 1 here because resetScale only undoes the scaling, not the
                // dimming.
                v.setAlpha(1f);
                break;

        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
