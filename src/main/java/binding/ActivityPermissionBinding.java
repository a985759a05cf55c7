package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of activity_permission: the continue button, the two ad frames, the
 * post-notification row and its divider, and the five permission switches.
 */
public final class ActivityPermissionBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatButton btnDone;
    @NonNull
    public final FrameLayout frAds;
    @NonNull
    public final FrameLayout frAds2;
    @NonNull
    public final RelativeLayout llPostNotification;
    @NonNull
    public final AppCompatImageButton changeSystemSettingsState;
    @NonNull
    public final AppCompatImageButton notificationState;
    @NonNull
    public final AppCompatImageButton opTopState;
    @NonNull
    public final AppCompatImageButton readPhoneState;
    @NonNull
    public final AppCompatImageButton storageState;
    @NonNull
    public final View viewPostNotification;

    /**
     * Parameters are positional. The five AppCompatImageButtons (the permission switches) share
     * one type, as do frAds and frAds2. A swapped argument compiles and attaches a handler to the
     * wrong switch.
     */
    public ActivityPermissionBinding(@NonNull ConstraintLayout root, @NonNull AppCompatButton btnDone,
                            @NonNull FrameLayout frAds, @NonNull FrameLayout frAds2,
                            @NonNull RelativeLayout llPostNotification, @NonNull AppCompatImageButton changeSystemSettingsState,
                            @NonNull AppCompatImageButton notificationState,
                            @NonNull AppCompatImageButton opTopState,
                            @NonNull AppCompatImageButton readPhoneState,
                            @NonNull AppCompatImageButton storageState, @NonNull View viewPostNotification) {
        this.root = root;
        this.btnDone = btnDone;
        this.frAds = frAds;
        this.frAds2 = frAds2;
        this.llPostNotification = llPostNotification;
        this.changeSystemSettingsState = changeSystemSettingsState;
        this.notificationState = notificationState;
        this.opTopState = opTopState;
        this.readPhoneState = readPhoneState;
        this.storageState = storageState;
        this.viewPostNotification = viewPostNotification;
    }

    /**
     * Returns the ConstraintLayout root, typed as View.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }
}
