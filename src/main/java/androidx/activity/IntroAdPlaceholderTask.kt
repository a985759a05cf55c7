/*
 * Runs one of several unrelated actions on a stored target, picked by taskId when run() is called,
 * so one Runnable type can be posted for many jobs. The constructor only stores the pair. Each
 * branch in run() casts target to the type that branch expects, so a wrong pairing fails with
 * ClassCastException when the task runs, not when it is built. Most branches hand the target to a
 * static helper. The inline ones refresh the options menu, request the soft keyboard for a view,
 * deliver a stored result to listeners, or swap a placeholder layout into a container.
 */
package androidx.activity

import app.callbacks.i0_2
import app.callbacks.m0_2
import ads.AdManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.appsflyer.AFLogger
import com.appsflyer.internal.AFj1vSDK
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.intro.IntroActivity
import com.unity3d.services.banners.view.ScarBannerContainer
import com.vungle.ads.g_2
import com.vungle.ads.`g_2$a`
import com.vungle.ads.n_2
import com.vungle.ads.`n_2$a`
import binding.PagerHeaderBinding as ActivityIntroBinding
import java.util.ArrayList

class IntroAdPlaceholderTask(target: Any, taskId: Int) : Runnable {
    @JvmField
    val taskId: Int = taskId

    @JvmField
    val target: Any = target

    override fun run() {
        // Ids 0 through 9 have their own branches. Any other value, negatives included, goes to
        // the d_2 branch, so the target must then be that type.
        when (taskId) {
            0 -> (target as ComponentActivity).invalidateOptionsMenu()
            1 -> {
                // The keyboard request goes through the InputMethodManager taken from the view's
                // own context, with flags 0.
                val view = target as View
                (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                    view,
                    0
                )
            }
            // Delivers the stored result d. A non-null d.a goes to every listener in a; otherwise
            // d.b goes to every listener in b. When d itself is null, nothing is called.
            2 -> (target as m0_2).apply {
                val result = d
                if (result != null) {
                    val value = result.a
                    if (value != null) {
                        synchronized(this) {
                            // The listeners are copied while the lock is held, and the callbacks
                            // loop over that snapshot. A listener that adds or removes listeners
                            // inside onResult does not disturb the loop.
                            val listeners = ArrayList(a)
                            listeners.forEach { (it as i0_2).onResult(value) }
                        }
                    } else {
                        val error = result.b
                        synchronized(this) {
                            val failureListeners = ArrayList(b)
                            // With no failure listeners, the error is passed to m3.c_2.c with a
                            // message instead of being dropped.
                            if (failureListeners.isEmpty()) {
                                m3.c_2.c("Lottie encountered an error but no failure listener was added:", error)
                            } else {
                                failureListeners.forEach { (it as i0_2).onResult(error) }
                            }
                        }
                    }
                }
            }
            3 -> com.applovin.exoplayer2.ui.b_2.b(target as com.applovin.exoplayer2.ui.b_2)
            4 -> AFLogger.b(target as Function1<*, *>)
            5 -> AFj1vSDK.a(target as AFj1vSDK)
            // Clears the binding's container and adds one of two placeholder layouts, chosen by
            // AdManager.getInstance().l(). Each is inflated with a null parent, so the container
            // gives the added view its default layout params.
            6 -> (target as IntroActivity).apply {
                if (AdManager.getInstance().l()) {
                    val shimmer_native_lang =
                        LayoutInflater.from(this).inflate(R.layout.layout_shimer_native_lang, null)
                    (getBinding() as ActivityIntroBinding).container.removeAllViews()
                    (getBinding() as ActivityIntroBinding).container.addView(shimmer_native_lang)
                } else {
                    val shimmer_native = LayoutInflater.from(this).inflate(R.layout.layout_shimer_native, null)
                    (getBinding() as ActivityIntroBinding).container.removeAllViews()
                    (getBinding() as ActivityIntroBinding).container.addView(shimmer_native)
                }
            }
            7 -> ScarBannerContainer.a(target as ScarBannerContainer)
            8 -> `g_2$a`.c(target as g_2)
            9 -> `n_2$a`.b(target as n_2)
            else -> com.vungle.ads.internal.presenter.d_2.c(target as com.vungle.ads.internal.presenter.d_2)
        }
    }
}
