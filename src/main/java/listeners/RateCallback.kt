package listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.ui.RateAppDialog
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.main.MainActivity

/**
 * What the rate dialog's buttons do on the main screen: the store page or a feedback mail, both of
 * which mark the app as rated, and Exit. With finishOnClose the main screen closes with the dialog.
 */
class RateCallback(
    private val finishOnClose: Boolean,
    private val activity: MainActivity,
    private val dialog: RateAppDialog
) : RateAppDialog.RateDialogCallback {

    override fun onStoreRedirect() {
        activity.preferenceHelper.markRated()
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        try {
            activity.startActivity(market)
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName))
            )
        }
        close()
    }

    override fun onFeedbackRequested() {
        activity.preferenceHelper.markRated()
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        mail.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " - " + activity.getString(R.string.string_feedback_subject))
        try {
            activity.startActivity(mail)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
        close()
    }

    override fun onDismissed() {
        close()
    }

    private fun close() {
        dialog.dismiss()
        activity.binding.spacer2.visibility = View.VISIBLE
        if (finishOnClose) {
            activity.finish()
        }
    }
}
