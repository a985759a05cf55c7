/*
 * Shows each path in imagePaths as a Glide-loaded thumbnail in a RecyclerView and forwards a tap
 * on a row to the ImageClickListener with that row's path. The binding is built by hand: a layout
 * lacking R.id.img throws NullPointerException naming the resource, and a root that is not a
 * LinearLayout fails the cast.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import binding.ItemImageGalleryBinding
import com.bumptech.glide.Glide
import com.calrinia.notificationcenter.ios.R
import androidx.viewbinding.ViewBindings

class ImageGalleryAdapter(
    val imagePaths: ArrayList<String>,
    val imageClickListener: ImageClickListener,
) : RecyclerView.Adapter<ImageGalleryAdapter.ImageViewHolder>(){
    class ImageViewHolder(val binding: ItemImageGalleryBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_image_gallery, parent, false)
        val img = ViewBindings.findChildViewById(view, R.id.img) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.img)
            )
        val binding: ItemImageGalleryBinding = ItemImageGalleryBinding(view as LinearLayout, img)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val imagePath = imagePaths[position]
        Glide.with(holder.binding.img).load(imagePath).into(holder.binding.img)
        // The position is fixed at bind time, so if imagePaths changes without a rebind, a tap
        // reports whatever path is now at that index.
        holder.binding.root.setOnClickListener(ItemClickListener(this, position))
    }

    override fun getItemCount(): Int {
        return imagePaths.size
    }

}
