/*
 * Image view whose setImageLevel also recolors its direct parent, with the shared off background
 * at level 0 and the green background otherwise.
 */
package com.calrinia.notificationcenter.ios.customview.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.calrinia.notificationcenter.ios.R;

public class ImageViewSync extends AppCompatImageView {
    public ImageViewSync(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
    @Override
    public void setImageLevel(int level) {
        super.setImageLevel(level);
        // The base call runs first, so the icon's drawable level is updated before the parent
        // background changes.
        if (level==0){
            ((View)this.getParent()).setBackgroundResource(R.drawable.control_item_setting_bg_off);
        }else {
            ((View)this.getParent()).setBackgroundResource(R.drawable.control_item_setting_bg_green);
        }
    }
}
