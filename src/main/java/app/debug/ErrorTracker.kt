package app.debug

import androidx.appcompat.widget.n_2
import reports.CrashReport
import sdk.SdkSettings
import java.util.Collections
import java.util.WeakHashMap

object ErrorTracker {
    /**
     * Weak keys, so being tracked never keeps an object from being garbage collected.
     */
    @JvmField
    val trackedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmField
    var enabled = false

    @JvmStatic
    fun reportError(obj: Any, err: Throwable?) {
        // When disabled, the object is neither tracked nor reported.
        if (!enabled) {
            return
        }
        trackedObjects.add(obj)
        if (SdkSettings.isReportingEnabled()) {
            n_2.i(err)
            CrashReport(err, CrashReport.Type.CrashShield).save()
        }
    }

    @JvmStatic
    fun isTracked(obj: Any): Boolean = trackedObjects.contains(obj)
}
