/*
 * Does the same bridging job for the classic ViewPager: it builds a ViewPagerDelegate, returns the
 * pager's PagerAdapter, and watches the data set with a DataSetChangeObserver.
 */
package app.pager

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class ViewPagerBridge : PagerBridge() {

    override fun createDelegate(attachable: Any, adapter: Any) = ViewPagerDelegate(attachable as ViewPager)

    override fun getAdapter(attachable: Any) = (attachable as ViewPager).adapter

    /**
     * The cast throws ClassCastException if the adapter is not a PagerAdapter.
     */
    override fun registerAdapterObserver(attachable: Any, adapter: Any, onChanged: ViewPostAction) {
        (adapter as PagerAdapter).registerDataSetObserver(DataSetChangeObserver(onChanged))
    }
}
