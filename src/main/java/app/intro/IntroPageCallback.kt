/*
 * Updates the intro screen whenever the pager selects a page. Each of the three pages resets the
 * next button label. Each then either shows the header container and loads that page's native ad,
 * or empties and hides the container, depending on an AdState flag. The last page also starts
 * loading the home native ad in the activity's lifecycle scope, so it can be ready after the
 * intro. Positions outside 0 to 2 change nothing.
 */
package app.intro

import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import app.ads.NativeHomeAdCallback
import binding.PagerHeaderBinding
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.intro.IntroActivity
import com.nlbn.ads.util.f_2
import config.AdState
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import ads.AdManager

class IntroPageCallback(val activity: IntroActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
                IntroActivity.getBinding(activity).nextButton.text = activity.getString(R.string.string_next)
                // INVISIBLE rather than GONE in the else branch keeps the container's space, so
                // the page layout does not shift when no ad is shown.
                if (AdState.showNativeIntro1) {
                    (activity.getViewBinding() as PagerHeaderBinding).container.visibility =
                        View.VISIBLE
                    // loadNativeAd receives the page index, so page 0 requests ad 0, page 1 ad 1
                    // and page 2 ad 2.
                    activity.loadNativeAd(0)
                } else {
                    (activity.getViewBinding() as PagerHeaderBinding).container.removeAllViews()
                    (activity.getViewBinding() as PagerHeaderBinding).container.visibility =
                        View.INVISIBLE
                }
            }
            1 -> {
                IntroActivity.getBinding(activity).nextButton.text = activity.getString(R.string.string_next)
                // The second page also needs AdManager.getInstance().l() to be true before it shows an
                // ad.
                if (AdState.showNativeIntro2 && AdManager.getInstance().l()) {
                    (activity.getViewBinding() as PagerHeaderBinding).container.visibility =
                        View.VISIBLE
                    activity.loadNativeAd(1)
                } else {
                    (activity.getViewBinding() as PagerHeaderBinding).container.removeAllViews()
                    (activity.getViewBinding() as PagerHeaderBinding).container.visibility =
                        View.INVISIBLE
                }
            }
            2 -> {
                IntroActivity.getBinding(activity).nextButton.text = activity.getString(R.string.string_next)

                // Preload the home native ad while the last intro page is shown.
                if (f_2.f(activity).c()) {
                    // The coroutine belongs to the activity's lifecycle scope and is cancelled
                    // when the activity is destroyed.
                    activity.lifecycleScope.launch {
                        val loadNativeHome = async {
                            if (AdState.nativeHomeEnabled) {
                                // Loading is skipped while AdState.homeAd is non-null, so
                                // returning to page 2 after a home ad has been stored does not
                                // request another.
                                if (AdState.homeAd == null) {
                                    AdManager
                                        .getInstance()
                                        .loadNativeAd(
                                            activity,
                                            NativeHomeAdCallback(activity),
                                            activity.getString(R.string.native_home)
                                        )
                                }
                            }
                        }
                        // awaitAll keeps the launched coroutine open until the async block has
                        // returned.
                        awaitAll(loadNativeHome)
                    }
                }

                // The intro ad on this page is decided separately from the home preload above, so
                // both can happen on the same selection.
                if (AdState.showNativeIntro3) {
                    (activity.getViewBinding() as PagerHeaderBinding).container.visibility =
                        View.VISIBLE
                    activity.loadNativeAd(2)
                } else {
                    (activity.getViewBinding() as PagerHeaderBinding).container.removeAllViews()
                    (activity.getViewBinding() as PagerHeaderBinding).container.visibility =
                        View.INVISIBLE
                }
            }
        }
    }
}
