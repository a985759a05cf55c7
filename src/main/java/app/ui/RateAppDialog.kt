/*
 * Builds a full-width rating dialog that cannot be cancelled and opens with the five-star title,
 * message and icon. Changes to the rating bar go to RatingChangeListener, which rewrites those
 * views. Presses on the rate button go to RateButtonClickListener, which reads ratingBar,
 * hostContext and callback from this dialog. So callback must be set before the rate button is
 * pressed with a nonzero rating.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import com.calrinia.notificationcenter.ios.R

class RateAppDialog(context: Context) : Dialog(context, R.style.CustomAlertDialogRate) {
    interface RateDialogCallback {
        fun onFeedbackRequested()

        fun onDismissed()

        fun onStoreRedirect()
    }

    /**
     * Kept so the external listeners can load strings and show toasts.
     */
    val hostContext: Context = context
    var callback: RateDialogCallback? = null
    val titleView: TextView
    val contentView: TextView
    val ratingBar: AppCompatRatingBar
    val iconView: ImageView
    val rateButton: Button

    init {
        setContentView(R.layout.dialog_rating_app)
        val window = window!!
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Hides the navigation bar, which stays hidden in sticky immersive mode after swipes.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // Assigning the attributes back is what applies the width and height changes above.
        window.attributes = lp
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        titleView = findViewById(R.id.tv_title)
        contentView = findViewById(R.id.tv_content)
        ratingBar = findViewById(R.id.rtb)
        iconView = findViewById(R.id.img_icon)
        rateButton = findViewById(R.id.btn_rate)
        val exitButton = findViewById<View>(R.id.btn_exit) as Button

        contentView.isSelected = true
        titleView.isSelected = true
        rateButton.setOnClickListener(RateButtonClickListener(this))
        exitButton.setOnClickListener(DismissOrSettingClickListener(this,4))
        ratingBar.onRatingBarChangeListener = RatingChangeListener(this)
        // The back key cannot dismiss the dialog, so only the buttons can close it.
        setCancelable(false)

        rateButton.text = context.resources.getString(R.string.string_rate)
        iconView.setImageResource(R.drawable.ic_rate_5)
        ratingBar.onRatingBarChangeListener = RatingChangeListener(this)
        ratingBar.rating
        titleView.text = context.getString(R.string.string_we_love_you_too)
        contentView.text = context.getString(R.string.string_thanks_for_your_feedback)
    }

    companion object {
        /**
         * A rating equal to this, compared as a float, means the user has not chosen any stars.
         */
        const val DEFAULT_VALUE: Int = 0
    }
}
