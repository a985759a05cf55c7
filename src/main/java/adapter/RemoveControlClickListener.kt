/*
 * Handles a tap on a favorite's remove button. Unless too few favorites remain, it takes the row
 * out of the activity's favoriteActions and puts the model at the top of chooseActions. It then
 * updates both adapters, saves the favorites and notifies the service.
 */
package adapter

import android.view.View
import android.widget.Toast
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.customization.CustomControlActivity
import model.ActionItem

class RemoveControlClickListener(
    val controlAdapter: ControlItemAdapter,
    val model: ActionItem,
    val holder: ControlItemAdapter.ControlViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Get the event listener from the adapter
        val listener = controlAdapter.listener
        listener?.let {
            val position = holder.adapterPosition
            val activity = (listener as com.applovin.impl.sdk.nativeAd.RemoveControlListener).target as CustomControlActivity
            // With 4 favorites the tap only shows a toast, while with 5 it removes one, so this
            // path never leaves fewer than 4.
            if (activity.favoriteActions.size < 5) {
                Toast.makeText(activity.app, activity.getString(R.string.customize_note_min),
                    Toast.LENGTH_SHORT).show()
                return
            }
            // adapterPosition is -1 when the holder has no current position, so the bounds check
            // makes such a tap do nothing.
            if (position >= 0 && position < activity.favoriteActions.size) {
                activity.favoriteActions.removeAt(position)
                activity.favoriteAdapter!!.notifyItemRemoved(position)
                activity.chooseActions.add(0, model)
                activity.chooseAdapter!!.notifyItemInserted(0)
                activity.app!!.saveApps(activity.favoriteActions)
                activity.notifyService()
            }
        }
    }
}
