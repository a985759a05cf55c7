package com.calrinia.notificationcenter.ios.customview.controlview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calrinia.notificationcenter.ios.R;

import app.controlcenter.device.WifiController;

import widget.ActionImageView;

/**
 * Wi-Fi tile. A tap hands the toggle to the controller's ToggleTask, and a long press opens the
 * settings screen.
 */
public class WifiActionView extends ActionImageView implements View.OnClickListener,  View.OnLongClickListener {


    public final WifiController wifiController;

    public WifiActionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        wifiController = new WifiController(context);
        // Read straight from the manager: enabled gives level 1, disabled gives 0.
        int level = wifiController.wifiManager.isWifiEnabled()?1:0;
        setImageResourceLevel(level);

        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        wifiController.new ToggleTask().execute();
    }


    public void setImageResourceLevel(int level) {
        // Only level 1 selects the enabled drawable.
        if (level ==1){
            setImageResource(R.drawable.action_wifi);
        }else {
            setImageResource(R.drawable.action_wifi_disable);
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        wifiController.openWifiSettings();
        // Returning true consumes the long press, so no click follows when the finger is lifted.
        return true;
    }
}
