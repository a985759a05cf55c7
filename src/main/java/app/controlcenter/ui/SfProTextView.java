/*
 * Text view whose only constructor loads a TrueType font from the app's assets and applies it; a
 * new typeface is created for every instance.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.graphics.Typeface;

import androidx.appcompat.widget.AppCompatTextView;

public final class SfProTextView extends AppCompatTextView {
    
    public SfProTextView(Context context) {
        super(context);
        this.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/sf_pro_display_medium.ttf"));
    }
}
