package app.pager

import com.applovin.impl.sdk.b0_2
import indicator.IndicatorView

class ViewPostAction(private val view: IndicatorView) : () -> Unit {
    override fun invoke() {
        // Queues the runnable on the view rather than running it inline.
        view.post(b0_2(view,7))
    }
}
