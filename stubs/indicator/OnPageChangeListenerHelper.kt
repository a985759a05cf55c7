// Stand-in for the dots-indicator library's page-scroll helper under the name the app's pager bridges use.
package indicator

abstract class OnPageChangeListenerHelper {

    abstract fun onPageScrolled(offset: Float, position: Int)
}
