/*
 * Touch handler that starts a drag of its row through the adapter's dragHelper the moment a finger
 * goes down on the view it is attached to.
 */
package adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

public final class DragHandleTouchListener implements View.OnTouchListener {
    public final ControlItemAdapter adapter;
    public final ControlItemAdapter.ControlViewHolder holder;

    public DragHandleTouchListener(ControlItemAdapter adapter, ControlItemAdapter.ControlViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Start dragging as soon as the item is pressed down
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            adapter.dragHelper.startDrag(holder);
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still receive it.
        return false;
    }
}
