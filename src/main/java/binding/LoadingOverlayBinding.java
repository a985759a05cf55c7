package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.ybq.android.spinkit.SpinKitView;

import com.calrinia.notificationcenter.ios.R;

/**
 * Holds the overlay texts, icon, container and progress spinner.
 */
public final class LoadingOverlayBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final SpinKitView progress;

    /**
     * Parameters are positional. title and subtitle are both TextViews, and root and container are
     * both FrameLayouts, so swaps compile silently.
     */
    public LoadingOverlayBinding(@NonNull FrameLayout root, @NonNull TextView title,
                                 @NonNull TextView subtitle, @NonNull ImageView icon,
                                 @NonNull FrameLayout container, @NonNull SpinKitView progress) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.container = container;
        this.progress = progress;
    }

    /**
     * Returns the FrameLayout root, typed as View.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Inflates activity_preview with no parent and binds its views.
     */
    @NonNull
    public static LoadingOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_preview, null, false);
        return new LoadingOverlayBinding((FrameLayout) root, root.findViewById(R.id.bt_blur_container),
                root.findViewById(R.id.bt_save_container), root.findViewById(R.id.iv_wallpaper),
                root.findViewById(R.id.iv_wallpaper_container), root.findViewById(R.id.loadingView));
    }
}
