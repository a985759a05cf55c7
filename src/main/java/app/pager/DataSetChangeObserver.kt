package app.pager

import android.database.DataSetObserver

/**
 * Runs the given action whenever a ViewPager's adapter changes.
 */
class DataSetChangeObserver(private val onChanged: ViewPostAction) : DataSetObserver() {

    override fun onChanged() {
        onChanged.invoke()
    }
}
