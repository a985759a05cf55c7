/*
 * Lists the paths of images found in MediaStore, newest first, in a three-column grid. Tapping one
 * opens EditPhotoActivity with that path. initView fills imagePaths from a cursor and only then
 * creates the adapter and attaches it to the RecyclerView. inflateBinding checks the layout's
 * views in a fixed order and throws a NullPointerException naming the first one that is missing.
 */
package com.calrinia.notificationcenter.ios.activities.chooseFG

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import app.gallery.ImageClickListener
import app.gallery.ImageGalleryAdapter
import binding.ListBinding
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.edit.EditPhotoActivity

class ActivityChooseFromGallery : BaseActivity(), ImageClickListener {

    /**
     * Opens the editor on top of this screen without finishing it, so going back returns to the
     * grid.
     */
    override fun onImageClick(imagePath: String) {
        val intent =  Intent(this, EditPhotoActivity::class.java)
        intent.putExtra("imagePath", imagePath)
        startActivity(intent)
    }
    /**
     * Filled only in initView, before the adapter is created over it.
     */
    val imagePaths = ArrayList<String>()
    lateinit var adapter: ImageGalleryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (viewBinding() as ListBinding).btnBack.setOnClickListener {
            finish()
        }
    }
    override fun setupListeners() {
    }

    override fun initView() {
        // Only the file-path column is requested, so each row yields just a path string.
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC"
        // Sorting by DATE_ADDED descending puts the most recently added image first.
        val cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder)
        // When the query returns null, no adapter is created or attached, and the grid stays
        // empty.
        cursor?.let {
            val columnIndex = it.getColumnIndex(MediaStore.Images.Media.DATA)
            while (it.moveToNext()) {
                val path = it.getString(columnIndex)
                imagePaths.add(path)
            }

            // The cursor is closed once every row is read, before the adapter is set up.
            it.close()
            Log.d("ntt",imagePaths.toString())
            // Thiết lập adapter và RecyclerView
            adapter = ImageGalleryAdapter(imagePaths,this)
            (viewBinding() as ListBinding).list.layoutManager = GridLayoutManager(this, 3)
            (viewBinding() as ListBinding).list.adapter = adapter
        }
    }

    override fun onPauseHook() {
    }

    override fun onResumeHook() {
    }


    // Binds the layout's views by ID and fails on the first required view that is missing
    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        val view = inflater.inflate(R.layout.activity_choose_from_gallery, null, false)
        // id follows the view being checked, so if rcv_image is missing, the message names
        // R.id.rcv_image.
        var id = R.id.btn_back
        val icon = ViewBindings.findChildViewById(view, R.id.btn_back) as ImageView?
        if (icon != null) {
            id = R.id.ll_toolbar
            if ((ViewBindings.findChildViewById(view, R.id.ll_toolbar) as ConstraintLayout?) != null) {
                id = R.id.rcv_image
                val list = ViewBindings.findChildViewById(view, R.id.rcv_image) as RecyclerView?
                if (list != null) {
                    id = R.id.toolbar
                    if ((ViewBindings.findChildViewById(view, R.id.toolbar) as RelativeLayout?) != null) {
                        // ll_toolbar and toolbar are only checked for presence. The binding keeps
                        // the root, the back icon and the list.
                        return ListBinding(view as ConstraintLayout, icon, list)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
