/*
 * Exposes a ViewPager's adapter count, current page and scroll to the indicator, reading the pager
 * anew on each access; registering wraps the helper in a PageScrollForwarder kept for later
 * removal.
 */
package app.pager

import androidx.viewpager.widget.ViewPager
import indicator.IndicatorView
import indicator.OnPageChangeListenerHelper

/**
 * A ViewPager as the indicator's page source.
 */
class ViewPagerDelegate(val pager: ViewPager) : IndicatorView.Pager {

    var pageChangeListener: PageScrollForwarder? = null

    /**
     * A missing adapter counts as zero pages.
     */
    override val count: Int
        get() = pager.adapter?.count ?: 0

    override var currentItem: Int
        get() = pager.currentItem
        set(value) {
            pager.currentItem = value
        }

    override val hasAdapterItems: Boolean
        get() = (pager.adapter?.count ?: 0) > 0

    override fun registerPageChangeListener(onPageChangeListenerHelper: OnPageChangeListenerHelper) {
        pageChangeListener = PageScrollForwarder(onPageChangeListenerHelper).also {
            pager.addOnPageChangeListener(it)
        }
    }

    override fun unregisterPageChangeListener() {
        // Does nothing before any registration.
        pageChangeListener?.let { pager.removeOnPageChangeListener(it) }
    }
}
