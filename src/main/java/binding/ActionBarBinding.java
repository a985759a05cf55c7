package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds typed references to the action bar views. Every field is set once in the constructor.
 */
public final class ActionBarBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final RelativeLayout leftPanel;
    @NonNull
    public final RelativeLayout rightPanel;
    @NonNull
    public final AppCompatImageButton backButton;
    @NonNull
    public final AppCompatImageButton menuButton;
    /** The activation screen's names for the same views; actionButton is its back button. */
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView actionButton;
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
     * Parameters are positional. The two RelativeLayouts and the two image buttons share types, so
     * swapping them still compiles.
     */
    public ActionBarBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon,
                            @NonNull FrameLayout container, @NonNull RelativeLayout leftPanel,
                            @NonNull RelativeLayout rightPanel, @NonNull AppCompatImageButton backButton,
                            @NonNull AppCompatImageButton menuButton) {
        this.root = root;
        this.icon = icon;
        this.container = container;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.btnBack = icon;
        this.actionButton = icon;
        this.frAds = container;
        this.layoutNotification = leftPanel;
        this.layoutPhoneCall = rightPanel;
        this.permissionNotification = backButton;
        this.permissionPhoneCall = menuButton;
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
