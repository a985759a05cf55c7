/*
 * Shows a screen-rotation tile that reads the auto-rotation value through AutoRotationReader. The
 * value is shown by setting the same image level on a lock icon and an arrow icon, plus a
 * background on their parent. A reading of 0 is shown as level 1, and any other reading as level
 * 0. A tap updates the icons, plays animations, and writes the opposite value to the system
 * setting. A touch listener scales the tile up to 1.1 and dims it while it is pressed.
 */
package com.calrinia.notificationcenter.ios.customview.controlview;

import utils.PermissionChecker;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrinia.notificationcenter.ios.R;

import app.controlcenter.device.AutoRotationReader;

public class RotateActionView extends RelativeLayout implements View.OnClickListener,View.OnTouchListener {

    public final ImageView lockView,arrowView;

    public final AutoRotationReader rotationReader;

    public RotateActionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.rotate_action_layout, this, true);

        rotationReader = new AutoRotationReader(context);

        this.setClickable(true);
        this.setFocusable(true);

        this.setOnTouchListener(this);
        this.setOnClickListener(this);

        arrowView = (ImageView) this.findViewById(R.id.rotate_arrow);
        lockView = (ImageView) this.findViewById(R.id.rotate_lock);

        // Example: a reading of 0 gives level 1 (white background), and a reading of 1 gives level
        // 0 (plain background).
        int level = 1;
        if (rotationReader.getAutoRotation() == 0){
            level = 1;
        } else {
            level = 0;
        }
        setImageResource(level);

    }

    @Override
    public final void onClick(View v) {
        AutoRotationReader rotationReader = this.rotationReader;
        // The current reading is used as the new display level, because it matches the value about
        // to be written. For example, a reading of 1 will be written as 0, and the constructor
        // maps 0 to level 1.
        int level = rotationReader.getAutoRotation();

        lockView.setImageLevel(level);
        arrowView.setImageLevel(level);

        // For level 1 the tile gets the white background and the arrow shakes; otherwise it gets
        // the plain background and the arrow spins 360. Calling clearAnimation first restarts an
        // animation that is still running.
        if (level == 1) {
            ((View) lockView.getParent()).setBackgroundResource(R.drawable.control_item_bg_white);
            arrowView.clearAnimation();
            arrowView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rote_shake));
        } else {
            ((View) lockView.getParent()).setBackgroundResource(R.drawable.control_item_bg);
            arrowView.clearAnimation();
            arrowView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rote_360));
        }

        lockView.clearAnimation();
        lockView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rote_shake_in));


        int state = 0;

        // A reading of 1 writes 0, and a reading of 0 or any other value writes 1.
        if (rotationReader.getAutoRotation() == 1){
            state = 0;
        }else {
            state = 1;
        }

        // Writing system settings needs the WRITE_SETTINGS grant. Without it, a SecurityException
        // is thrown and printed, and the tile shows the unchanged setting again.
        try {
            Settings.System.putInt(rotationReader.context.getContentResolver(), "accelerometer_rotation", state);
        } catch (SecurityException e) {
            e.printStackTrace();
            // On failure the reading is unchanged, so it is mapped back as in the constructor. For
            // example, a reading of 1 gives level 0, replacing the level 1 set at the start of
            // onClick. The animations already played are not undone.
            setImageResource(rotationReader.getAutoRotation() == 0 ? 1 : 0);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // ACTION_MOVE and any other action return false without changing anything. Every branch
        // returns false, so the click still fires on release.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                PermissionChecker.dimAlpha(v);
                PermissionChecker.scaleTo(v, 1.1f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setAlpha(1f);
                PermissionChecker.resetScale(v);
                break;
            default:
            case MotionEvent.ACTION_MOVE:
                return false;
        }

        return false;

    }

    /**
     * The int is a display level, not a resource id. The same level is set on both icons, and the
     * parent gets the white background for 1 and the plain one for any other value.
     */
    public void setImageResource(int level) {
        lockView.setImageLevel(level);
        arrowView.setImageLevel(level);

        if (level == 1){
            ((View) lockView.getParent()).setBackgroundResource(R.drawable.control_item_bg_white);
        }else {
            ((View) lockView.getParent()).setBackgroundResource(R.drawable.control_item_bg);
        }
    }
}
