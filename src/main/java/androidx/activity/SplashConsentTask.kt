/*
 * Runs one action on a stored target chosen by taskId, with the same store-then-dispatch pattern
 * as IntroAdPlaceholderTask. Nothing is checked at construction; each branch casts target to its
 * own expected type, so the caller must pair id and target correctly. The inline branches emit
 * lifecycle events based on counters, call r.t while holding a permit from M, schedule the splash
 * screen's next step, and make list b match a count from i. The remaining branches forward the
 * target to static or instance helpers.
 */
package androidx.activity

import app.callbacks.g0_2
import ads.AdManager
import android.os.Handler
import android.webkit.WebView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.appsflyer.internal.AFe1wSDK
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.splash.SplashActivity
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.vungle.ads.e0_2
import com.vungle.ads.`e0_2$b`
import com.vungle.ads.g_2
import com.vungle.ads.`g_2$a`
import com.vungle.ads.n_2
import com.vungle.ads.`n_2$a`

/**
 * Dispatches on taskId like IntroAdPlaceholderTask; 9 has no branch of its own and falls to the else case.
 */
class SplashConsentTask(target: Any, taskId: Int) : java.lang.Runnable {
    @JvmField
    val taskId: Int = taskId

    @JvmField
    val target: Any = target

    override fun run() {
        // Ids above 15 or below 0 also reach the else branch.
        when (taskId) {
            0 -> m_2.b(target as m_2)
            // ON_PAUSE is sent only when counter c is zero, and it sets d. ON_STOP then needs b at
            // zero and d set, and it marks f. With c == 0 and b == 0 both events go out, pause
            // first. With c > 0, ON_STOP is sent only if an earlier run already set d.
            1 -> (target as androidx.lifecycle.x_2).apply {
                val registry = h
                if (c == 0) {
                    d = true
                    registry.f(androidx.lifecycle.i_2.a_2.ON_PAUSE)
                }
                if (b == 0 && d) {
                    registry.f(androidx.lifecycle.i_2.a_2.ON_STOP)
                    f = true
                }
            }
            // Nothing happens when r is null. The call to r.t runs only after a permit from M is
            // obtained. An interrupt while waiting skips the call, and finally runs release in
            // every case.
            2 -> (target as g0_2).apply {
                val semaphore = M
                val layer = r
                if (layer != null) {
                    try {
                        semaphore.acquire()
                        layer.t(c.d())
                    } catch (e: InterruptedException) {
                        // interruption is ignored
                    } finally {
                        semaphore.release()
                    }
                }
            }
            3 -> com.applovin.impl.adview.a_2.d(target as WebView)
            4 -> com.applovin.impl.sdk.g_2.i(target as com.applovin.impl.sdk.g_2)
            5 -> MaxAdPlacer.b(target as MaxAdPlacer)
            6 -> (target as AFe1wSDK).AFKeystoreWrapper()
            // Reads the interstitial unit id from resources and takes continueCallback. When an ad
            // is pending, it clears pendingSplashAd before posting the runnable that carries on
            // from there.
            7 -> (target as SplashActivity).apply {
                val adsUtil = AdManager.getInstance()
                val unitAdsIDInter = getString(R.string.inter_splash)
                val listAlert = continueCallback
                // Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one. The delay is 2000 ms when isSplashAdPending() holds, and otherwise 3000 ms.
                if (adsUtil.isSplashAdPending()) {
                    AdManager.getInstance()
                    adsUtil.pendingSplashAd = null
                    Handler().postDelayed(com.nlbn.ads.util.SplashInterstitialRunnable(adsUtil, this, unitAdsIDInter, listAlert), 2000L)
                } else {
                    Handler().postDelayed(com.nlbn.ads.util.SplashNextRunnable(listAlert), 3000L)
                }
            }
            8 -> (target as com.facebook.login.i_2).g()
            10 -> (target as TestSuiteActivity).apply {
                finish()
            }
            // Makes the size of b match i.getCount(). When b is short, a(index) is called for each
            // index from 0 up to the gap. When b is long, f() is called once per extra element.
            // For example, 3 items against a count of 5 run a(0) and a(1); 6 items against a count
            // of 4 run f() twice. i must be non-null, or the first !! throws.
            11 -> (target as sd.a_2).apply {
                if (b.size < i!!.getCount()) {
                    val missing = i!!.getCount() - b.size
                    for (index in 0 until missing) {
                        a(index)
                    }
                } else if (b.size > i!!.getCount()) {
                    val extra = b.size - i!!.getCount()
                    for (index in 0 until extra) {
                        f()
                    }
                }
                // After e(), each element of b is passed to sd.e_2.a along with f converted to
                // Int.
                e()
                b.forEach {
                    sd.e_2.a(f.toInt(), it)
                }
                // When i.d() holds, i.e() runs, a listener from b() is registered through i.c, and
                // that listener is called at once with 0f and i.a().
                if (i!!.d()) {
                    i!!.e()
                    val listener = b()
                    i!!.c(listener)
                    listener.b(0f, i!!.a())
                }
            }
            12 -> ShowOperationState.c(target as ShowOperationState)
            13 -> `g_2$a`.a(target as g_2)
            14 -> `n_2$a`.d(target as n_2)
            15 -> `e0_2$b`.e(target as e0_2)
            else -> com.vungle.ads.internal.presenter.d_2.f(target as com.vungle.ads.internal.presenter.d_2)
        }
    }
}
