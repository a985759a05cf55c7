package com.calrinia.notificationcenter.ios.customview.controlview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calrinia.notificationcenter.ios.R;

import app.controlcenter.device.LocationController;

import widget.ActionImageView;

/**
 * Location tile. Both tap and long press open the settings screen.
 */
public class LocationActionView extends ActionImageView implements View.OnClickListener,View.OnLongClickListener {


    public final LocationController locationController;

    public LocationActionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        locationController = new LocationController(context);
        // The controller state is passed straight through as the level. Only 1 shows the enabled
        // drawable.
        int level = locationController.getState();
        setImageResourceLevel(level);

        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        locationController.openSettings();
    }

    public void setImageResourceLevel(int level) {
        if (level ==1){
            setImageResource(R.drawable.action_location);
        }else {
            setImageResource(R.drawable.action_location_disable);
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        locationController.openSettings();
        // Returning true consumes the long press, so no click follows when the finger is lifted.
        return true;
    }
}
