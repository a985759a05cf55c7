/*
 * Image view whose drawable level recolors its grandparent view, two levels up, so the tile that
 * wraps an inner container changes with the icon state.
 */
package com.calrinia.notificationcenter.ios.customview.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.calrinia.notificationcenter.ios.R;

public class ImageViewRote extends AppCompatImageView {
    public ImageViewRote(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setImageLevel(int level) {
        super.setImageLevel(level);
        // Level 0 gives the plain oval; any nonzero level gives the white oval.
        if (level==0){
            ((View)this.getParent().getParent()).setBackgroundResource(R.drawable.control_item_bg_oval);
        }else {
            ((View)this.getParent().getParent()).setBackgroundResource(R.drawable.control_item_bg_white_oval);
        }
    }
}
