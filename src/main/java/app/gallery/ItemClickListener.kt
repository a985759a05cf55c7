/*
 * Reports the tapped row's path by reading the adapter's list at the position captured when the
 * row was bound.
 */
package app.gallery

import android.view.View

class ItemClickListener(
    val adapter: ImageGalleryAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.imageClickListener.onImageClick(adapter.imagePaths[position])
    }
}
