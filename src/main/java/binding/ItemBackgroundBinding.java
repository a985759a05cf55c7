/*
 * Pairs one background item's root layout with its image, so an adapter can set the picture and
 * handle the item through one object.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of item_background: one background theme.
 */
public final class ItemBackgroundBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView image;

    /**
     * Root then image; the two differ in type, so a swapped argument fails to compile.
     */
    public ItemBackgroundBinding(@NonNull ConstraintLayout root, @NonNull ImageView image) {
        this.root = root;
        this.image = image;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
