package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.canhub.cropper.CropImageView;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Holds the crop view, progress spinner and two image views.
 */
public final class CropBinding implements g2.a_2 {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView preview;
    @NonNull
    public final CropImageView cropView;
    @NonNull
    public final SpinKitView progress;

    /**
     * Parameters are positional. image and preview are both ImageViews, so swapping them compiles
     * silently.
     */
    public CropBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
                       @NonNull ImageView preview, @NonNull CropImageView cropView,
                       @NonNull SpinKitView progress) {
        this.root = root;
        this.image = image;
        this.preview = preview;
        this.cropView = cropView;
        this.progress = progress;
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
