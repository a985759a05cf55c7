/*
 * Connects a ViewPager2 to the indicator through PagerBridge by wrapping the pager in a delegate,
 * reading its RecyclerView adapter, and re-running a dot refresh whenever adapter data changes.
 */
package app.pager

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class ViewPager2Bridge : PagerBridge() {
    /**
     * The cast throws ClassCastException when attachable is not a ViewPager2.
     */
    override fun createDelegate(attachable: Any, adapter: Any) =
        ViewPager2Delegate(attachable as ViewPager2)

    override fun getAdapter(attachable: Any) = (attachable as ViewPager2).adapter

    override fun registerAdapterObserver(attachable: Any, adapter: Any, onChanged: ViewPostAction) {
        (adapter as RecyclerView.Adapter<*>).registerAdapterDataObserver(AdapterChangeObserver(onChanged))
    }
}
