/*
 * Loads a local image, named by the "imagePath" extra, into a crop view. It gives the back and
 * done buttons click listeners built from this activity and an integer code. Its ad hooks are
 * empty, so ad state changes do nothing on this screen.
 */
package com.calrinia.notificationcenter.ios.activities.edit

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.gallery.CropOrSettingClickListener
import app.ui.DismissOrSettingClickListener
import base.BaseActivity
import binding.CropBinding

class EditPhotoActivity : BaseActivity() {
    companion object {
        private const val INITIAL_STATE = 0
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        return CropBinding.inflate(layoutInflater)
    }

    override fun onAdsReady() {

    }

    override fun hideAds() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = binding as CropBinding

        binding.btnBack.setOnClickListener(DismissOrSettingClickListener(this, INITIAL_STATE))
    }

    override fun setupUi() {
        // A missing extra leaves imagePath null, and the string template then puts the text "null"
        // into the URI.
        val imagePath = intent.getStringExtra("imagePath")
        val fileUri = Uri.parse("file://$imagePath")
        val binding = binding as CropBinding

        binding.cropView.setImageUriAsync(fileUri)

        binding.btnDone.setOnClickListener(CropOrSettingClickListener(this, 1))
    }

    override fun onAdHidden() {

    }
}
