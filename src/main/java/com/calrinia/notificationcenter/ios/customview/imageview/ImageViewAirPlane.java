/*
 * Image view whose drawable level also switches the background of its direct parent, so one
 * setImageLevel call updates both the icon state and the surrounding tile.
 */
package com.calrinia.notificationcenter.ios.customview.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.calrinia.notificationcenter.ios.R;

public class ImageViewAirPlane extends AppCompatImageView {
    public ImageViewAirPlane(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setImageLevel(int level) {
        super.setImageLevel(level);
        // Only zero means off; any other level, such as 1 or 2, picks the orange background.
        if (level==0){
            ((View)this.getParent()).setBackgroundResource(R.drawable.control_item_setting_bg_off);
        }else {
            ((View)this.getParent()).setBackgroundResource(R.drawable.control_item_setting_bg_orange);
        }
    }
}
