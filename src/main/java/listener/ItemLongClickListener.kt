package listener

import adapter.ControlItemAdapter
import app.ads.DragHelper

/**
 * A pressed handle of a favourites row; pressing it starts the drag.
 */
interface ItemLongClickListener : DragHelper {
    fun onItemClick(viewHolder: ControlItemAdapter.ControlViewHolder)

    override fun startDrag(holder: ControlItemAdapter.ControlViewHolder) = onItemClick(holder)
}
