/*
 * Pairs a gallery item's LinearLayout root with its ImageView for an adapter to fill.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of item_image_gallery: one gallery image.
 */
public final class ItemImageGalleryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView img;

    /**
     * The types differ, so a swapped argument fails to compile.
     */
    public ItemImageGalleryBinding(@NonNull LinearLayout root, @NonNull ImageView img) {
        this.root = root;
        this.img = img;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
