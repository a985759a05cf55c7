/*
 * Receives the path of a gallery image the user tapped.
 */
package app.gallery

interface ImageClickListener {
    fun onImageClick(imagePath: String)
}
