/*
 * Provides a silent-mode tile that inflates its layout and shows its state only through
 * setImageResource(boolean). That method swaps the icon and the root view's background, and no
 * code in this class calls it, so the shown state is whatever a caller sets. While pressed, the
 * tile scales up to 1.1 and dims. A tap reaches onClick, which is empty.
 */
package com.calrinia.notificationcenter.ios.customview.controlview;

import utils.PermissionChecker;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrinia.notificationcenter.ios.R;

public class SilentActionView extends LinearLayout implements View.OnClickListener,View.OnTouchListener {

    public final LinearLayout rootView;

    public final ImageView iconView;

    public SilentActionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.silent_action_layout, this, true);

        rootView = this.findViewById(R.id.root_view);
        iconView = this.findViewById(R.id.center_iv_12);

        AudioManager audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        setOnClickListener(this);
        setOnTouchListener(this);
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // This is the press feedback, which is undone on ACTION_UP or ACTION_CANCEL below.
                PermissionChecker.dimAlpha(v);
                PermissionChecker.scaleTo(v, 1.1f);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Alpha is restored directly because resetScale only undoes the scaling.
                v.setAlpha(1f);
                PermissionChecker.resetScale(v);

                break;
        }
        // Returning false leaves the touch unconsumed, so click handling still runs.
        return false;
    }

    @Override
    public final void onClick(View v) {
    }

    public void setImageResource(boolean isSilentOpen) {
        // false shows the plain icon on the plain background; true shows the enabled icon on the
        // white background.
        if (!isSilentOpen){
            iconView.setImageResource(R.drawable.ic_silent);
            rootView.setBackgroundResource(R.drawable.control_item_bg);
        }else {
            iconView.setImageResource(R.drawable.ic_silent_enable);
            rootView.setBackgroundResource(R.drawable.control_item_bg_white);        }
    }
}
