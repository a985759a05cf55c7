package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.canhub.cropper.CropImageView;
import com.github.ybq.android.spinkit.SpinKitView;

import com.calrinia.notificationcenter.ios.R;

/**
 * Holds the views of activity_edit_photo: the back and done buttons, the crop view and the
 * progress spinner.
 */
public final class CropBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView btnDone;
    @NonNull
    public final CropImageView cropView;
    @NonNull
    public final SpinKitView progress;

    /**
     * Parameters are positional. btnBack and btnDone are both ImageViews, so swapping them compiles
     * silently.
     */
    public CropBinding(@NonNull ConstraintLayout root, @NonNull ImageView btnBack,
                       @NonNull ImageView btnDone, @NonNull CropImageView cropView,
                       @NonNull SpinKitView progress) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnDone = btnDone;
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

    /**
     * Inflates activity_edit_photo with no parent and binds its views.
     */
    @NonNull
    public static CropBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_edit_photo, null, false);
        return new CropBinding((ConstraintLayout) root, root.findViewById(R.id.btn_back), root.findViewById(R.id.btn_done),
                root.findViewById(R.id.img_background), root.findViewById(R.id.loadingView));
    }
}
