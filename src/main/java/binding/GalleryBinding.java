package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the gallery image, icon, container and list views.
 */
public final class GalleryBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final RecyclerView list;
    /** The language screen's names for image, icon, container and list. */
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView btnDone;
    @NonNull
    public final FrameLayout frNativeAds;
    @NonNull
    public final RecyclerView lvLanguage;

    /**
     * Parameters are positional. image and icon are both ImageViews, so swapping them compiles and
     * binds the wrong view.
     */
    public GalleryBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
                          @NonNull ImageView icon, @NonNull FrameLayout container,
                          @NonNull RecyclerView list) {
        this.root = root;
        this.image = image;
        this.icon = icon;
        this.container = container;
        this.list = list;
        this.btnBack = image;
        this.btnDone = icon;
        this.frNativeAds = container;
        this.lvLanguage = list;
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
