/*
 * Exposes a ViewPager2 through IndicatorView.Pager, taking the item count and current page from
 * the pager and its adapter, with no adapter counting as zero items. Registering wraps the helper
 * in a PageChangeListener and keeps it in pageChangeListener, so unregistering removes that same
 * callback object.
 */
package app.pager

import androidx.viewpager2.widget.ViewPager2
import indicator.IndicatorView
import indicator.OnPageChangeListenerHelper

class ViewPager2Delegate(val pager: ViewPager2) : IndicatorView.Pager {

    var pageChangeListener: PageChangeListener? = null

    override val count: Int
        get() = pager.adapter?.itemCount ?: 0

    override var currentItem: Int
        get() = pager.currentItem
        set(i) {
            // Page changes are refused with an exception while a fake drag is running.
            if (pager.isFakeDragging)
                throw IllegalStateException("Cannot change current item when ViewPager2 is fake dragging")

            pager.setCurrentItem(i)
        }

    override val hasAdapterItems: Boolean
        get() = (pager.adapter?.itemCount ?: 0) > 0

    override fun registerPageChangeListener(onPageChangeListenerHelper: OnPageChangeListenerHelper) {
        pageChangeListener = PageChangeListener(onPageChangeListenerHelper).also { helper ->
            pager.registerOnPageChangeCallback(helper)
        }
    }

    override fun unregisterPageChangeListener() {
        // If nothing was registered, this does nothing.
        pageChangeListener?.let {
            pager.unregisterOnPageChangeCallback(it)
        }
    }
}
