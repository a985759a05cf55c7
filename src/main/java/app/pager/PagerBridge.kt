package app.pager

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator
import indicator.IndicatorView

/**
 * Joins a dots indicator to a pager. attach hands the pager to the dots view of the indicator
 * library, which follows the page count, the current page and the scroll (and refuses a pager
 * without an adapter); the abstract members are the subclasses' own, which attach does not need.
 */
abstract class PagerBridge {

    abstract fun createDelegate(attachable: Any, adapter: Any): IndicatorView.Pager

    abstract fun getAdapter(attachable: Any): Any?

    abstract fun registerAdapterObserver(attachable: Any, adapter: Any, onChanged: ViewPostAction)

    fun attach(dots: BaseDotsIndicator, attachable: Any) {
        when (attachable) {
            is ViewPager2 -> dots.setViewPager2(attachable)
            is ViewPager -> dots.setViewPager(attachable)
        }
    }
}
