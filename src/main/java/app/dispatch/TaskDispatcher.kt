package app.dispatch

import android.graphics.Typeface
import android.net.Uri
import android.os.Process
import android.os.StrictMode
import android.util.Pair
import android.widget.ImageView
import com.applovin.impl.ce_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.sdk.k_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.facebook.appevents.a_2
import com.facebook.appevents.i_2
import com.facebook.appevents.j_2
import com.facebook.appevents.v_2
import app.debug.ErrorTracker
import executors.ExceptionHandling
import executors.ThreadConfig
import graph.RequestCallbacks
import graph.RequestQueue
import graph.Response
import inject.ResultFuture
import app.ads.model.ProcessedEventsCache
import registry.ObjectLock
import util.CollectionUtils

// Runs one of several small tasks, chosen by kind, on target and argument.
class TaskDispatcher(private val kind: Int, private val target: Any?, private val argument: Any?) : Runnable {
    /**
     * Each kind casts target and argument to the types its branch expects, so a mismatched pair
     * fails with ClassCastException only when run.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val callback = target as FontLoader.FontLoadCallback
                callback.onFontLoaded(argument as Typeface)
            }

            1 -> {
                val maxAdViewImpl = target as MaxAdViewImpl?
                val adInfo = argument as ce_2?
                MaxAdViewImpl.l(maxAdViewImpl, adInfo)
            }

            2 -> {
                val manager = target as k_2?
                val message = argument as String?
                k_2.r(manager, message)
            }

            3 -> {
                val imageView = target as ImageView?
                val uri = argument as Uri?
                ImageViewUtils.f(uri, imageView)
            }

            4 -> {
                val pendingCallbacks = target as ArrayList<Pair<RequestCallbacks.RequestCallback, Response>>
                val queue = argument as RequestQueue

                // Every completion callback runs before any listener gets onBatchCompleted, so
                // listeners see the whole batch already delivered.
                for (pendingCallback in pendingCallbacks) {
                    val callback = pendingCallback.first
                    val response = pendingCallback.second
                    callback.onCompleted(response)
                }

                val requestQueueListeners = queue.listeners as ArrayList<RequestQueue.RequestQueueListener>

                for (requestQueue in requestQueueListeners) {
                    requestQueue.onBatchCompleted(queue)
                }
            }

            5 -> {
                val dataPointReferenceAppId = target as a_2
                val dataPoint = argument as v_2
                val da = i_2.a
                // Skipped entirely while i_2 is tracked; any Throwable from j_2.a is reported
                // against i_2 and not rethrown.
                if (!ErrorTracker.isTracked(i_2::class.java)) {
                    try {
                        j_2.a(dataPointReferenceAppId, dataPoint)
                    } catch (e: Throwable) {
                        ErrorTracker.reportError(i_2::class.java, e)
                    }
                }
            }

            6 -> {
                val eventId = target as Int?
                val processedEvents = argument as List<Nothing>
                // Codes in acceptedCodes do nothing, and neither do codes in no list. A retry code
                // puts the events back at the front of the pending list. After five requeues, when
                // retryCount reaches 5, the next retry code clears all pending events and resets
                // the count.
                if (!CollectionUtils.contains(ProcessedEventsCache.acceptedCodes, eventId)) {
                    if (CollectionUtils.contains(ProcessedEventsCache.retryCodes, eventId)) {
                        if (ProcessedEventsCache.retryCount >= 5) {
                            ProcessedEventsCache.pendingEvents().clear()
                            ProcessedEventsCache.retryCount = 0
                        } else {
                            ProcessedEventsCache.pendingEvents().addAll(0, processedEvents)
                            ProcessedEventsCache.retryCount++
                        }
                    }
                }
            }

            7 -> {
                val lock = target as ObjectLock
                val objectLock = argument as ResultFuture<*>
                // While values is null the future is parked in pending. Otherwise its result is
                // added directly. Both paths run under the same lock.
                synchronized(lock) {
                    if (lock.values == null) {
                        lock.pending.add(objectLock)
                    } else {
                        lock.values!!.add(objectLock.get())
                    }
                }
            }

            8 -> {
                val config = target as ThreadConfig
                val task = argument as Runnable
                // Priority and StrictMode policy apply to the current thread before the task runs;
                // a null policy leaves the thread's existing policy in place.
                Process.setThreadPriority(config.priority)
                val policy = config.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                task.run()
            }

            9 -> {
                val realRunnable = target as Runnable
                val reporter = argument as ExceptionHandling.ExceptionReporter
                // The exception is reported and then rethrown, so the caller still sees it. Errors
                // are not caught and go unreported.
                try {
                    realRunnable.run()
                } catch (e: Exception) {
                    reporter.reportException(e)
                    throw e
                }
            }

            else -> com.vungle.ads.internal.f_2.c(
                target as com.vungle.ads.v_2?,
                argument as com.vungle.ads.internal.f_2?
            )
        }
    }
}
