/*
 * Groups a root ConstraintLayout with a back ImageView and a RecyclerView under one ViewBinding;
 * there is no inflate method, so the caller looks up and passes all three views, and getRoot hands
 * back the root.
 */
package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the back button and list views of this layout.
 */
public final class ListBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final RecyclerView list;

    public ListBinding(@NonNull ConstraintLayout root, @NonNull ImageView btnBack,
                       @NonNull RecyclerView list) {
        this.root = root;
        this.btnBack = btnBack;
        this.list = list;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }
}
