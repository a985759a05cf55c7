/*
 * Shows a tutorial page whose only wiring is a back button that closes it.
 */
package com.calrinia.notificationcenter.ios.activities.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import com.calrinia.notificationcenter.ios.R
import databinding.ActivityTutorialBinding

class TutorialActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Verifies btn_back, ll_toolbar and toolbar in that order, with id tracking the current check
     * so the exception names the first missing one. Only the root and btnBack end up in the
     * binding.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_tutorial, null, false)
        var id = R.id.btn_back
        val btnBack = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_back)
        if (btnBack != null) {
            id = R.id.ll_toolbar
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ll_toolbar) != null) {
                id = R.id.toolbar
                if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.toolbar) != null) {
                    return ActivityTutorialBinding(view as ConstraintLayout, btnBack)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onInternetChecked() {
    }

    /**
     * The back button is wired here rather than in onCreate, so it responds only once the base
     * activity calls this hook; onInternetChecked does nothing on this screen.
     */
    override fun onInternetReady() {
        val tutorialBinding = binding as ActivityTutorialBinding
        tutorialBinding.btnBack.setOnClickListener {
            finish()
        }
    }

    override fun onSplashStart() {
    }

    override fun onSplashStop() {

    }
}
