/*
 * Holds the views of the accessibility consent screen: its FrameLayout root and the
 * AccessibilityServiceDialog with id dialog_policy.
 */
package com.calrinia.notificationcenter.ios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.dialog.AccessibilityServiceDialog;

/**
 * Binding of activity_accessibility_service: the full-screen consent view.
 */
public final class ActivityAccessibilityServiceBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final AccessibilityServiceDialog dialogPolicy;

    private ActivityAccessibilityServiceBinding(@NonNull FrameLayout rootView,
                                                @NonNull AccessibilityServiceDialog dialogPolicy) {
        this.rootView = rootView;
        this.dialogPolicy = dialogPolicy;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccessibilityServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the caller has to attach getRoot()
        // itself.
        View view = inflater.inflate(R.layout.activity_accessibility_service, null, false);
        // The layout's root has to be a FrameLayout, or this cast throws; dialog_policy is looked
        // up under that root.
        return new ActivityAccessibilityServiceBinding((FrameLayout) view,
                view.findViewById(R.id.dialog_policy));
    }
}
