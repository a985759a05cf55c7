/*
 * Collapses full changes, insertions and removals into one ViewPostAction call each, dropping
 * positions and counts.
 */
package app.pager

import androidx.recyclerview.widget.RecyclerView

/**
 * Runs the given action whenever the pager's adapter changes.
 */
class AdapterChangeObserver(private val onChanged: ViewPostAction) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        onChanged.invoke()
    }

    /**
     * Range changes and moves are not overridden and run nothing.
     */
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        onChanged.invoke()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        onChanged.invoke()
    }
}
