package logging

import android.util.Log

/**
 * Debug logging of a labelled value.
 */
object DebugLog {
    @JvmStatic
    fun logValue(label: String, value: Int, tag: String) {
        Log.d(tag, label + value)
    }
}
