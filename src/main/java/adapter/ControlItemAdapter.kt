/*
 * Lists the chosen controls in a reorderable list. Each row binds a model's name and icon, and
 * gets a drag-handle touch listener and a remove-button click listener, both given this adapter
 * and the row's holder. Moves arrive through onItemMove as an ItemTouchCallback: it swaps two
 * entries of the backing list, animates the move, then saves the activity's favoriteActions and
 * notifies the service.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.customization.CustomControlActivity
import model.ActionItem
import app.ads.DragHelper
import app.ads.ItemTouchCallback
import java.util.Collections

class ControlItemAdapter(
    val activity: CustomControlActivity,
    dragHelper: CustomControlActivity,
    val items: java.util.ArrayList<ActionItem>,
    listener: com.applovin.impl.sdk.nativeAd.RemoveControlListener?
) : RecyclerView.Adapter<ControlItemAdapter.ControlViewHolder>(), ItemTouchCallback {
    interface ControlItemListener
    @JvmField val dragHelper: DragHelper = dragHelper
    val listener: ControlItemListener? = listener
    override fun onItemMove(oldPosition: Int, newPosition: Int) {
        // The list is changed before notifyItemMoved so the view reads the new order. Saving comes
        // after, so the stored order matches what is shown.
        Collections.swap(items, oldPosition, newPosition)
        notifyItemMoved(oldPosition, newPosition)
        activity.app!!.saveApps(activity.favoriteActions)
        activity.notifyService()
    }

    override fun onDragFinished() {
        // Unused
    }

    override fun getItemCount() = items.size

    override

    fun onBindViewHolder(holder: ControlViewHolder, position: Int) {
        // position comes from RecyclerView and lies in 0 until items.size, as getItemCount
        // reports.
        val model = items[position]
        holder.label.text = model.name
        holder.icon.setImageDrawable(model.icon)

        // New listeners are built on every bind, so a recycled row acts on its current model and
        // holder rather than on those from an earlier bind.
        val moveTouchListener = DragHandleTouchListener(this, holder)
        holder.handle.setOnTouchListener(moveTouchListener)
        val clickListener = RemoveControlClickListener(this, model, holder)
        holder.removeButton.setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ControlViewHolder {
        val viewRow = LayoutInflater.from(parent.context).inflate(R.layout.item_remove, parent,
            false)
        return ControlViewHolder(viewRow)
    }

    class ControlViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.item_tv_name)
        val icon: ImageView = view.findViewById(R.id.item_iv_icon)
        val removeButton: FrameLayout = view.findViewById(R.id.item_remove_icon_container)
        val handle: ImageView = view.findViewById(R.id.handle)
    }
}
