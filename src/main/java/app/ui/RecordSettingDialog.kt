/*
 * Builds, in code, a confirmation dialog that explains recording setup and offers OK and Cancel.
 * Every size comes from the screen width in pixels: the card is 72 percent wide, margins are a
 * twenty-fifth of the width, and text sizes and button heights are percentages of it. When an
 * actionListener exists, OK launches RecordSettingActivity through the host activity's result
 * launcher and then adds the action to favorites. The dialog is dismissed either way, and Cancel
 * only dismisses.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.controlcenter.ui.SfProTextView
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.customization.CustomControlActivity
import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity
import com.calrinia.notificationcenter.ios.customview.TextViewBold
import controls.ControlAddListener
import utils.PermissionChecker

class RecordSettingDialog(activity: CustomControlActivity, val actionListener: ControlAddListener?) : BaseDialog(activity) {

    /**
     * The OK handler needs the concrete CustomControlActivity for its launcher and favorites,
     * while layout code only needs this Context.
     */
    val hostContext: Context = activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back key closes the dialog without launching or adding anything.
        setCancelable(true)
        val metrics = hostContext.resources.displayMetrics
        val width = metrics.widthPixels
        val layoutDialog = LinearLayout(hostContext).apply {
            gravity = Gravity.CENTER
        }
        val layoutContent = LinearLayout(hostContext)
        layoutContent.orientation = LinearLayout.VERTICAL
        layoutContent.gravity = Gravity.CENTER_HORIZONTAL
        // The card is 72 percent of the screen width with integer division, so 1080 pixels gives
        // 777.
        layoutDialog.addView(layoutContent, width * 72 / 100, ViewGroup.LayoutParams.WRAP_CONTENT)
        setContentView(layoutDialog)
        // For a width of 1080 the margin is 43 pixels.
        val margin = width / 25
        layoutContent.background = PermissionChecker.createBackground(Color.parseColor("#eaffffff"),context)

        val tvTitle = TextViewBold(hostContext)
        tvTitle.setTextColor(Color.BLACK)
        // Sizes are given in raw pixels relative to screen width, so they ignore the font scale
        // setting. For 1080 this gives 50.76 pixels.
        val textSize = width.toFloat() * 4.7f / 100f
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // With a 43-pixel margin the top is 57 pixels and the bottom is 7.
            setMargins(margin, 4 * margin / 3, margin, margin / 6)
        }
        layoutContent.addView(tvTitle, layoutParams)
        tvTitle.setText(R.string.record_setting_recording_setup)
        tvTitle.setSingleLine()

        val tvMsg = SfProTextView(context).apply {
            setText(R.string.record_setting_recording_setup_message)
            gravity = Gravity.CENTER_HORIZONTAL
            setTextColor(Color.BLACK)
            ellipsize = TextUtils.TruncateAt.END

            setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.7f * width.toFloat() / 100f)
        }
        val messageParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(margin, 0, margin, 4 * margin / 3)
        }
        layoutContent.addView(tvMsg, messageParams)

        val okDivider = View(context)
        okDivider.setBackgroundColor(Color.parseColor("#30000000"))
        // This is a full-width divider one pixel tall between the message and OK.
        layoutContent.addView(okDivider, ViewGroup.LayoutParams.MATCH_PARENT, 1)

        // A width of 1080 gives 124.2, truncated to a 124-pixel button height.
        val btnHeight = (11.5f * width.toFloat() / 100f).toInt()
        val btnOk = SfProTextView(context).apply {
            setTextColor(Color.parseColor("#3478f6"))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            setText(R.string.ok)
            gravity = Gravity.CENTER
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // With a null listener, OK only dismisses the dialog.
                    actionListener?.apply {
                        activity.apply {
                            // The settings screen is launched before the control is added, both
                            // from the same click.
                            activityResultLauncher.launch(Intent(this,RecordSettingActivity::class.java))
                        }
                        // action and position are resolved inside the listener's apply scope.
                        activity.addToFavorites(action, position)
                    }
                    // Dismissal happens after the launch and add, or alone when there is no
                    // listener.
                    dismiss()
                }
            })
        }
        layoutContent.addView(btnOk, ViewGroup.LayoutParams.MATCH_PARENT, btnHeight)

        val cancelDivider = View(context)
        cancelDivider.setBackgroundColor(Color.parseColor("#30000000"))
        layoutContent.addView(cancelDivider, ViewGroup.LayoutParams.MATCH_PARENT, 1)

        val btnIgnore = SfProTextView(context).apply {
            setTextColor(Color.parseColor("#3478f6"))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            setText(R.string.cancel)
            gravity = Gravity.CENTER
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Cancel closes the dialog without launching anything or touching favorites.
                    dismiss()
                }
            })
        }
        layoutContent.addView(btnIgnore, ViewGroup.LayoutParams.MATCH_PARENT, btnHeight)
    }
}
