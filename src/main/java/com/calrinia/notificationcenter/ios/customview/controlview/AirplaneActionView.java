/*
 * Shows an airplane-mode tile whose icon comes from the controller's enabled state, read once at
 * construction. Both a tap and a long press only open the settings screen through the controller;
 * neither changes the mode directly.
 */
package com.calrinia.notificationcenter.ios.customview.controlview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calrinia.notificationcenter.ios.R;

import app.controlcenter.device.AirplaneController;

import widget.ActionImageView;

public class AirplaneActionView extends ActionImageView implements View.OnClickListener,View.OnLongClickListener {


    public final AirplaneController airplaneController;

    public AirplaneActionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        airplaneController = new AirplaneController(context);
        // The icon is picked only here. Nothing in this class refreshes it later, so a caller must
        // use setImageResourceLevel when the mode changes.
        int level = airplaneController.isEnabled()?1:0;
        setImageResourceLevel(level);

        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        airplaneController.openSettings();
    }

    public void setImageResourceLevel(int level) {
        // Only level 1 selects the enabled drawable; 0 and every other value fall to the disabled
        // one.
        if (level==1){
            setImageResource(R.drawable.action_airplane);
        }else {
            setImageResource(R.drawable.action_airplane_disable);
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        airplaneController.openSettings();
        // Returning true consumes the long press, so no click follows when the finger is lifted.
        return true;
    }
}
