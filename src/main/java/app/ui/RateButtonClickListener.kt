package app.ui

import android.view.View
import android.widget.Toast
import com.calrinia.notificationcenter.ios.R

class RateButtonClickListener(private val dialog: RateAppDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // No stars chosen shows a toast and calls no callback.
        if (dialog.ratingBar.rating == RateAppDialog.DEFAULT_VALUE.toFloat()) {
            Toast.makeText(
                dialog.hostContext,
                dialog.hostContext.resources.getString(R.string.Please_feedback), Toast.LENGTH_SHORT
            ).show()
        } else if (dialog.ratingBar.rating <= 4) {
            // Ratings above 0 up to 4 call onStoreRedirect, and only ratings above 4 call
            // onFeedbackRequested. The callback must be set, or !! throws.
            dialog.callback!!.onStoreRedirect()
        } else {
            dialog.callback!!.onFeedbackRequested()
        }
    }
}
