package app.ads

import adapter.ControlItemAdapter

/**
 * Starts dragging a favourites row.
 */
interface DragHelper {
    fun startDrag(holder: ControlItemAdapter.ControlViewHolder)
}
