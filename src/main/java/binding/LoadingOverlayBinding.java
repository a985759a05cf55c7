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
 * Holds the views of activity_preview: the blur and save buttons, the wallpaper image and its
 * container, and the progress spinner.
 */
public final class LoadingOverlayBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final TextView btBlurContainer;
    @NonNull
    public final TextView btSaveContainer;
    @NonNull
    public final ImageView ivWallpaper;
    @NonNull
    public final FrameLayout ivWallpaperContainer;
    @NonNull
    public final SpinKitView progress;

    /**
     * Parameters are positional. btBlurContainer and btSaveContainer are both TextViews, and root
     * and ivWallpaperContainer are both FrameLayouts, so swaps compile silently.
     */
    public LoadingOverlayBinding(@NonNull FrameLayout root, @NonNull TextView btBlurContainer,
                                 @NonNull TextView btSaveContainer, @NonNull ImageView ivWallpaper,
                                 @NonNull FrameLayout ivWallpaperContainer, @NonNull SpinKitView progress) {
        this.root = root;
        this.btBlurContainer = btBlurContainer;
        this.btSaveContainer = btSaveContainer;
        this.ivWallpaper = ivWallpaper;
        this.ivWallpaperContainer = ivWallpaperContainer;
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
