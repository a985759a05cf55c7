/*
 * Walks a view and all its descendants and calls onRelease on each view's pooling-container
 * listeners, which are kept in a ListenerHolder stored as a view tag.
 */
package app.view

import android.view.View
import androidx.core.view.allViews
import com.calrinia.notificationcenter.ios.R

fun View.releasePoolingListeners() {
    allViews.forEach { childView ->
        val holder = childView.getTag(R.id.pooling_container_listener_holder_tag) as ListenerHolder? ?: ListenerHolder().also {
            childView.setTag(R.id.pooling_container_listener_holder_tag, it)
        }
        // Notify listeners from the last one to the first
        val listeners = holder.listeners
        // Runs downward by index, so the most recently added listener is released first.
        for (index in listeners.lastIndex downTo 0) {
            listeners[index].onRelease()
        }
    }
}
