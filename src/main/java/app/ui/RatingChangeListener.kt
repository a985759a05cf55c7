/*
 * Redraws the rating dialog's title, message, button label and face icon whenever its rating bar
 * changes. Ratings of one to three show the same apology texts with their own icon. Four and five
 * show the thankful texts. Any other value falls back to the opening question texts with icon
 * zero.
 */
package app.ui

import android.widget.RatingBar
import com.calrinia.notificationcenter.ios.R

class RatingChangeListener(private val dialog: RateAppDialog) :
    RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar, score: Float, fromUser: Boolean) {
        // The rating is read from the dialog's bar instead of the score parameter, and turned into
        // a string so the branches match exact texts. A rating of 3.0 becomes "3.0" and picks the
        // third branch, while 0.0 or a half step such as 2.5 matches none and lands in else.
        val rating = dialog.ratingBar.rating.toString()
        val imgIcon = dialog.iconView

        val btnRate = dialog.rateButton
        val messageView = dialog.contentView
        val tvTitle = dialog.titleView
        val context = dialog.hostContext

        when (rating) {
            "1.0" -> {
                tvTitle.text = context.getString(R.string.string_oh_no)
                messageView.text = context.getString(R.string.string_please_give_us_some_feedback)
                // The button label is the same in every branch, so only the texts and icon differ
                // between ratings.
                btnRate.text = context.resources.getString(R.string.string_rate)
                imgIcon.setImageResource(R.drawable.ic_rate_1)
            }

            "2.0" -> {
                tvTitle.text = context.getString(R.string.string_oh_no)
                messageView.text = context.getString(R.string.string_please_give_us_some_feedback)
                btnRate.text = context.resources.getString(R.string.string_rate)
                imgIcon.setImageResource(R.drawable.ic_rate_2)
            }

            "3.0" -> {
                tvTitle.text = context.getString(R.string.string_oh_no)
                messageView.text = context.getString(R.string.string_please_give_us_some_feedback)
                btnRate.text = context.resources.getString(R.string.string_rate)
                imgIcon.setImageResource(R.drawable.ic_rate_3)
            }

            "4.0" -> {
                tvTitle.text = context.getString(R.string.string_we_love_you_too)
                messageView.text = context.getString(R.string.string_thanks_for_your_feedback)
                btnRate.text = context.resources.getString(R.string.string_rate)
                imgIcon.setImageResource(R.drawable.ic_rate_4)
            }

            "5.0" -> {
                tvTitle.text = context.getString(R.string.string_we_love_you_too)
                messageView.text = context.getString(R.string.string_thanks_for_your_feedback)
                btnRate.text = context.resources.getString(R.string.string_rate)
                imgIcon.setImageResource(R.drawable.ic_rate_5)
            }

            else -> {
                // This reset state is reached when the bar goes back to zero.
                tvTitle.text = context.getString(R.string.string_do_you_like_the_app)
                messageView.text = context.getString(R.string.string_let_us_know_your_experience)
                btnRate.text = context.resources.getString(R.string.string_rate)
                imgIcon.setImageResource(R.drawable.ic_rate_0)
            }
        }
    }
}
