package app.pager

import androidx.viewpager2.widget.ViewPager2
import indicator.OnPageChangeListenerHelper

/**
 * Hands a ViewPager2's scroll on to the indicator's helper.
 */
class PageChangeListener(private val helper: OnPageChangeListenerHelper) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        helper.onPageScrolled(positionOffset, position)
    }
}
