/*
 * Has the same shape as the loading binding but no inflate method: callers find the root, back
 * button, SpinKit spinner and RecyclerView themselves and pass them in.
 */
package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Holds the back button, progress spinner and list views of this layout.
 */
public final class LoadingListBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final SpinKitView progress;
    @NonNull
    public final RecyclerView list;

    /**
     * Each argument type differs, so the compiler rejects a swapped pair; the order must still be
     * root, btnBack, progress, list.
     */
    public LoadingListBinding(@NonNull ConstraintLayout root, @NonNull ImageView btnBack,
                              @NonNull SpinKitView progress, @NonNull RecyclerView list) {
        this.root = root;
        this.btnBack = btnBack;
        this.progress = progress;
        this.list = list;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }
}
