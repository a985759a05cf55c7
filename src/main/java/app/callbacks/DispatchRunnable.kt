package app.callbacks

import android.os.Build
import android.os.Bundle

import app.debug.ErrorTracker
import device.DeviceInfo
import executors.ListenerExecutor
import indexing.AppIndexing
import sdk.ApiRequest
import sdk.SdkContext
import streams.StreamUtils
import work.PendingWork

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.appsflyer.AFLogger
import com.appsflyer.internal.AFb1vSDK
import com.appsflyer.internal.AFd1iSDK
import com.appsflyer.internal.AFd1kSDK
import com.appsflyer.internal.AFj1vSDK
import com.google.android.gms.common.util.PlatformVersion
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.d0
import com.google.firebase.messaging.v_2
import com.google.firebase.messaging.x_2
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation

import java.io.InputStream
import java.util.Locale
import java.util.concurrent.CountDownLatch

import kotlin.jvm.functions.Function1

import org.json.JSONArray

// One runnable shared by several call sites; kind picks the action to run on target.
@Suppress("UNREACHABLE_CODE", "DEPRECATION")
class DispatchRunnable(val target: Any?, val kind: Int) : Runnable {
    /**
     * Each kind casts target to one fixed type. Kinds without a branch of their own, including 1,
     * fall through to else.
     */
    override fun run() {
        when (kind) {
            0 -> {
                StreamUtils.release(target as InputStream)
                return
            }
            2 -> {
                AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity)
                return
            }
            3 -> {
                MaxAdViewImpl.i(target as MaxAdViewImpl)
                return
            }
            4 -> {
                com.applovin.impl.sdk.k_2.s(target as com.applovin.impl.sdk.k_2)
                return
            }
            5 -> {
                AFLogger.b(target as Function1<Any?, Any?>)
                return
            }
            6 -> {
                AFb1vSDK.a(target as AFd1kSDK)
                return
            }
            7 -> {
                AFd1iSDK.b(target as AFd1iSDK)
                return
            }
            8 -> {
                AFj1vSDK.c(target as AFj1vSDK)
                return
            }
            9 -> {
                val str = target as String

                // The whole request is skipped while ErrorTracker reports AppIndexing as tracked.
                if (!ErrorTracker.isTracked(AppIndexing::class.java)) {
                    try {
                        val bundle = Bundle()
                        val context = SdkContext.getApplicationContext()
                        val identifiers = com.facebook.internal.a_2.a_3.a(context)
                        // The extinfo order is model, identifier or "", "0", flag "1"/"0", then
                        // locale. An example is ["Pixel","","0","0","en_US"].
                        val jSONArray = JSONArray()
                        jSONArray.put(Build.MODEL ?: "")
                        if (identifiers?.a() != null) {
                            jSONArray.put(identifiers.a())
                        } else {
                            jSONArray.put("")
                        }
                        val str2 = "0"
                        jSONArray.put("0")
                        jSONArray.put(if (DeviceInfo.hasFlag()) "1" else str2)
                        var locale: Locale? = null
                        // Falls back to the default locale if reading the configuration throws or
                        // yields null.
                        try {
                            locale = SdkContext.getApplicationContext().resources.configuration.locale
                        } catch (e: Exception) {
                        }
                        if (locale == null) {
                            locale = Locale.getDefault()
                        }
                        jSONArray.put(locale.language + "_" + locale.country)
                        val extInfo = jSONArray.toString()
                        bundle.putString("device_session_id", AppIndexing.getDeviceSessionId())
                        bundle.putString("extinfo", extInfo)
                        // Locale.US keeps the path independent of device settings. For example,
                        // str "123" gives "123/app_indexing_session".
                        val string = String.format(Locale.US, "%s/app_indexing_session", *arrayOf<Any?>(str))
                        val response = ApiRequest.Companion.newPathRequest(string, bundle, null).execute()
                        val jSONObject = response.json

                        val atomicBoolean = AppIndexing.isAppIndexingEnabled

                        // A missing response body or a missing key both count as disabled.
                        atomicBoolean.set(jSONObject != null && jSONObject.optBoolean("is_app_indexing_enabled", false))

                        // When disabled, the current session is dropped; when enabled, the indexer
                        // starts only if one exists.
                        if (!atomicBoolean.get()) {
                            AppIndexing.currentSession = null
                        } else {
                            val indexer = AppIndexing.indexer
                            indexer?.start()
                        }

                        // Reached only if nothing above threw; on a throw the error is reported
                        // and requestPending keeps its value.
                        AppIndexing.requestPending = false
                    } catch (th: Throwable) {
                        // Catching Throwable keeps any failure from escaping run().
                        ErrorTracker.reportError(AppIndexing::class.java, th)
                    }
                }

                return
            }
            10 -> {
                (target as com.google.android.material.timepicker.c_2).l()
                return
            }
            11 -> {
                val firebaseMessaging = target as FirebaseMessaging
                val context = firebaseMessaging.c
                v_2.a(context)
                val retain = firebaseMessaging.d()

                if (PlatformVersion.isAtLeastQ()) {
                    val preferences = x_2.a(context)

                    // The platform call is skipped only when a stored value exists and equals
                    // retain. A missing key always triggers it.
                    val unchanged = preferences.contains("proxy_retention") && preferences.getBoolean("proxy_retention", false) == retain
                    if (!unchanged) {
                        firebaseMessaging.d.c.setRetainProxiedNotifications(retain)
                            .addOnSuccessListener(ListenerExecutor(1), com.google.firebase.messaging.w_2(context, retain))
                    }
                }

                // Proxied notification data is fetched only when d() is true.
                if (firebaseMessaging.d()) {
                    firebaseMessaging.d.c.getProxiedNotificationData()
                        .addOnSuccessListener(
                            firebaseMessaging.g,
                            androidx.core.app.c_2(firebaseMessaging)
                        )
                }

                return
            }
            12 -> {
                val queue = target as d0
                // Holding queue.d keeps the list from changing while it is being serialised.
                synchronized(queue.d) {
                    val edit = queue.a.edit()
                    val str = queue.b
                    val sb = StringBuilder()
                    // Every entry is followed by the separator, so the result ends with it. For
                    // example, [a, b] with "," gives "a,b,".
                    for (str2 in queue.d) {
                        sb.append(str2)
                        sb.append(queue.c)
                    }
                    // commit() writes synchronously before the lock is released.
                    edit.putString(str, sb.toString()).commit()
                }
            }
            13 -> {
                (target as CountDownLatch).countDown()
                return
            }
            14 -> {
                (target as com.ironsource.mediationsdk.testSuite.e.b_2).f = true
                return
            }
            15 -> {
                (target as PendingWork).perform()
                return
            }
            16 -> {
                UnityAdsImplementation.a(target as IUnityAdsTokenListener)
                return
            }
            17 -> {
                com.vungle.ads.g_2.a.d(target as com.vungle.ads.g_2)
                return
            }
            18 -> {
                com.vungle.ads.n_2.a.g(target as com.vungle.ads.n_2)
                return
            }
            else -> {
                com.vungle.ads.e0_2.b.c(target as com.vungle.ads.e0_2)
                return
            }
        }
    }
}
