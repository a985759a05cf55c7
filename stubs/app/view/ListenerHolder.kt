// Stand-in for the pooling-container library's listener holder, used only by the unused ViewPoolingKt copy.
package app.view

class ListenerHolder {

    val listeners = ArrayList<Listener>()

    fun interface Listener {
        fun onRelease()
    }
}
