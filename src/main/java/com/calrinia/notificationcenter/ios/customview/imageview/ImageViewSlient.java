/*
 * Image view that mirrors its drawable level onto its direct parent's background, switching
 * between the plain and the white tile drawable whenever the level is set.
 */
package com.calrinia.notificationcenter.ios.customview.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.calrinia.notificationcenter.ios.R;

public class ImageViewSlient extends AppCompatImageView {
    public ImageViewSlient(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setImageLevel(int level) {
        super.setImageLevel(level);
        // Zero keeps the plain tile; any other level turns it white.
        if (level==0){
            ((View)this.getParent()).setBackgroundResource(R.drawable.control_item_bg);
        }else {
            ((View)this.getParent()).setBackgroundResource(R.drawable.control_item_bg_white);
        }
    }
}
