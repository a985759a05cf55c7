/*
 * Shows a Bluetooth tile whose icon comes from the controller's state at construction. A tap flips
 * that state between 1 and 0 through the controller, and a long press opens the settings screen.
 */
package com.calrinia.notificationcenter.ios.customview.controlview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calrinia.notificationcenter.ios.R;

import app.controlcenter.device.BluetoothController;

import widget.ActionImageView;

public class BluetoothActionView extends ActionImageView implements View.OnClickListener,View.OnLongClickListener {


    public final BluetoothController bluetoothController;

    public BluetoothActionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        bluetoothController = new BluetoothController(context);
        int level = bluetoothController.getState();
        setImageResourceLevel(level);

        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // A state of 1 is written as 0, and any other value as 1. The icon is not changed here, so
        // it keeps the old look until setImageResourceLevel is called.
        bluetoothController.setState(bluetoothController.getState() == 1 ? 0 : 1);
    }

    public void setImageResourceLevel(int level) {
        // Level 1 picks the enabled drawable; every other value shows the disabled one.
        if (level ==1){
            setImageResource(R.drawable.action_bluetooth);
        }else {
            setImageResource(R.drawable.action_bluetooth_disable);
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        bluetoothController.openSettings();
        // Returning true consumes the long press, so no click follows when the finger is lifted.
        return true;
    }
}
