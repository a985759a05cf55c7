package logging

import android.util.Log

/**
 * The push service's log: one tree writing to Logcat. A tag set for one message is dropped by
 * reset(), so each message goes out under the default tag unless one was set just before it.
 */
object AppLogger {
    const val DEFAULT_TAG = "AppLogger"

    @JvmField
    val tree = Tree()

    class Tree {
        var tag: String = DEFAULT_TAG

        fun reset() {
            tag = DEFAULT_TAG
        }

        fun log(message: String) {
            Log.d(tag, message)
        }
    }
}
