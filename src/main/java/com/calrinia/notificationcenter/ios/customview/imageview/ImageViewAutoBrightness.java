/*
 * Image view that restyles its own background from the drawable level instead of a parent's, so
 * the icon itself forms the highlighted circle.
 */
package com.calrinia.notificationcenter.ios.customview.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calrinia.notificationcenter.ios.R;

public class ImageViewAutoBrightness extends AppCompatImageView {
    public ImageViewAutoBrightness(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setImageLevel(int level) {
        super.setImageLevel(level);
        // Zero selects the off circle background; every nonzero level selects orange.
        if (level==0){
            this.setBackgroundResource(R.drawable.control_item_setting_bg_off_cricle);
        }else {
            this.setBackgroundResource(R.drawable.control_item_setting_bg_orange);
        }
    }
}
