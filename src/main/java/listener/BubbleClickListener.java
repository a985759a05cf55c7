package listener;

import android.view.View;

/**
 * Click listener of the floating bar. The bar's gestures (tap, double tap, long press, drag) are
 * read by its touch listener (common.TouchGestureListener), which consumes the touches, so a plain
 * click has nothing left to do.
 */
public class BubbleClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
