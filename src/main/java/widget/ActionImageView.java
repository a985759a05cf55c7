package widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Base of the connectivity tile icons (airplane, Bluetooth, location, Wi-Fi).
 */
public class ActionImageView extends AppCompatImageView {
    public ActionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
