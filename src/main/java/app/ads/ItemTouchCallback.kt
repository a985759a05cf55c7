package app.ads

/**
 * Told of each step of a drag and of its end.
 */
interface ItemTouchCallback {
    fun onItemMove(oldPosition: Int, newPosition: Int)

    fun onDragFinished()
}
