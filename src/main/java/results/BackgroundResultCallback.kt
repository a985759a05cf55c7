package results

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.calrinia.notificationcenter.ios.activities.background.BackgroundActivity

/**
 * Back from the gallery chain to the background chooser (kind 1): the native ad is loaded again.
 */
class BackgroundResultCallback(val target: Any, val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        (target as BackgroundActivity).loadNativeAd()
    }
}
