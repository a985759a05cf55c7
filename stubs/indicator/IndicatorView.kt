// Stand-in for the dots-indicator library's base view under the name the app's pager bridges use,
// with its page-source interface (the served library names these differently).
package indicator

import android.content.Context
import android.widget.FrameLayout

abstract class IndicatorView(context: Context) : FrameLayout(context) {

    var pager: Pager? = null

    abstract fun refreshDots()

    interface Pager {
        val count: Int
        var currentItem: Int
        val hasAdapterItems: Boolean
        fun registerPageChangeListener(onPageChangeListenerHelper: OnPageChangeListenerHelper)
        fun unregisterPageChangeListener()
    }
}
