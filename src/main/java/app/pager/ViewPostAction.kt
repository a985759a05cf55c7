/*
 * A function object that, when invoked, posts a RefreshDotsRunnable to the indicator view's
 * message queue.
 */
package app.pager

import com.applovin.impl.sdk.RefreshDotsRunnable
import indicator.IndicatorView

class ViewPostAction(private val view: IndicatorView) : () -> Unit {
    override fun invoke() {
        view.post(RefreshDotsRunnable(view,7))
    }
}
