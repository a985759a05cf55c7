/*
 * Gives a screen typed handles to its back button, ad frame, notification and phone-call rows and
 * their two permission buttons. When a screen's inflateBinding returns this binding,
 * BaseActivity.onCreate keeps it and makes the root returned by getRoot the content view.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds typed references to the views of activity_active_control_center. Every field is set once
 * in the constructor.
 */
public final class ActivityActiveControlCenterBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final FrameLayout frAds;
    @NonNull
    public final RelativeLayout layoutNotification;
    @NonNull
    public final RelativeLayout layoutPhoneCall;
    @NonNull
    public final AppCompatImageButton permissionNotification;
    @NonNull
    public final AppCompatImageButton permissionPhoneCall;

    /**
     * Arguments are positional. The two RelativeLayout rows share a type, as do the two
     * AppCompatImageButton permission buttons, so swapping either pair still compiles and wires a
     * handler to the wrong view.
     */
    public ActivityActiveControlCenterBinding(@NonNull ConstraintLayout root, @NonNull ImageView btnBack,
                            @NonNull FrameLayout frAds, @NonNull RelativeLayout layoutNotification,
                            @NonNull RelativeLayout layoutPhoneCall, @NonNull AppCompatImageButton permissionNotification,
                            @NonNull AppCompatImageButton permissionPhoneCall) {
        this.root = root;
        this.btnBack = btnBack;
        this.frAds = frAds;
        this.layoutNotification = layoutNotification;
        this.layoutPhoneCall = layoutPhoneCall;
        this.permissionNotification = permissionNotification;
        this.permissionPhoneCall = permissionPhoneCall;
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Each call returns the same root passed to the constructor; BaseActivity hands this view
        // to setContentView.
        return root;
    }
}
