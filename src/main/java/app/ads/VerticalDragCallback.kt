/*
 * Restricts the favourites rows to vertical dragging with no swipe. Each drag step and the end of
 * every drag are passed to the optional callback, and a null callback simply gets nothing. With
 * long-press drag turned off, a drag starts only through an explicit startDrag call.
 */
package app.ads

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical drag of the favourites rows, started from their handles; no swipe.
 */
class VerticalDragCallback(val callback: ItemTouchCallback?) : ItemTouchHelper.Callback() {
    /**
     * A swipe flag of 0 leaves only up and down dragging.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        callback?.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
        // Returning true reports the move as done, so the callback has to reorder its data to
        // match.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // clearView runs once a drag ends, so onDragFinished comes after the last onItemMove.
        callback?.onDragFinished()
    }
}
