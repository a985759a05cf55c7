/*
 * Forwards only scroll progress from a ViewPager to the indicator helper, ignoring scroll-state
 * changes and page selections.
 */
package app.pager

import androidx.viewpager.widget.ViewPager
import indicator.OnPageChangeListenerHelper

class PageScrollForwarder(private val listener: OnPageChangeListenerHelper) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // The helper takes the offset first and the page index second, the reverse of the incoming
        // order.
        listener.onPageScrolled(positionOffset, position)
    }

    override fun onPageSelected(position: Int) {}
}
