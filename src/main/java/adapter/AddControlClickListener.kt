/*
 * Handles a tap on a row offered for adding. It reaches the hosting CustomControlActivity through
 * the adapter's listener and refuses the add when the favorites list is already full. Otherwise it
 * passes the model and the row's adapter position to addToFavorites. The item with id 1032 may
 * instead go through RecordSettingDialog, whose ControlAddListener carries the same activity,
 * model and position.
 */
package adapter

import android.view.View
import android.widget.Toast
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.customization.CustomControlActivity
import controls.ControlAddListener
import model.ActionItem
import app.controlcenter.prefs.PreferenceUtils
import app.ui.RecordSettingDialog

class AddControlClickListener(
    val controlAdapter: AddItemAdapter,
    val model: ActionItem?,
    val holder: AddItemAdapter.AddItemViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Get the event listener from the adapter
        val listener = controlAdapter.listener
        // Nothing happens when the adapter has no listener. When it has one, that listener must be
        // the cast type below with a CustomControlActivity as its target.
        listener?.let { 
            val position = holder.adapterPosition
            val activity = (listener as com.applovin.impl.sdk.ad.AudioBitrateOrAddControlListener).target as CustomControlActivity
            // The check runs before any add: with 12 favorites (12 > 11) the tap only shows a
            // toast, while with 11 it goes through, so this path stops the list at 12.
            if (activity.favoriteActions.size > 11) {
                Toast.makeText(
                    activity.app,
                    activity.getString(R.string.customize_note_max),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            model?.let {
                if (it.id != 1032) {
                    activity.addToFavorites(it, position)
                    return
                }
                // The screen record control is only added once its setup is done.
                if (PreferenceUtils.getInstance(activity)
                        .getBoolean("setup_screen_record", false)
                ) {
                    activity.addToFavorites(it, position)
                } else {
                    val recordSettingDialog =
                        RecordSettingDialog(activity, ControlAddListener(activity, it, position))
                    recordSettingDialog.show()
                }
            }
        }
    }
}
