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
        } else if (dialog.ratingBar.rating <= 3) {
            // Ratings above 0 up to 3 call onFeedbackRequested, and ratings above 3 call
            // onStoreRedirect. The callback must be set, or !! throws.
            dialog.callback!!.onFeedbackRequested()
        } else {
            dialog.callback!!.onStoreRedirect()
        }
    }
}
