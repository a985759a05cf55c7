/*
 * RecyclerView adapter that shows a fixed array of drawable resource IDs as images, one per item.
 * onCreateViewHolder inflates item_background and builds its binding by hand. onBindViewHolder
 * then sets the drawable for each position on that binding's image.
 */
package com.calrinia.notificationcenter.ios.activities.background

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.ItemBackgroundBinding
import com.calrinia.notificationcenter.ios.R

class BackgroundAdapter(val backgrounds: Array<Int>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class BackgroundViewHolder(val binding: ItemBackgroundBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = backgrounds.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns BackgroundViewHolder, whatever
        // the viewType.
        val viewHolder = holder as BackgroundViewHolder
        val backgroundRes = backgrounds[position]
        viewHolder.binding.image.setImageResource(backgroundRes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_background, parent, false)
        // Looks up img_background among the inflated layout's children; if it is absent, the
        // adapter throws at once, naming the resource, instead of failing later when binding.
        val imgBackground = ViewBindings.findChildViewById(view, R.id.img_background) as ImageView?
        if (imgBackground == null) {
            throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(R.id.img_background)}")
        } else {
            // The cast requires item_background's root to be a ConstraintLayout; any other root
            // type throws ClassCastException.
            val binding = ItemBackgroundBinding(view as ConstraintLayout, imgBackground)
            return BackgroundViewHolder(binding)
        }
    }
}
