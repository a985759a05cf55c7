package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Holds typed references to the scrolling list layout views.
 */
public final class ScrollListBinding implements g2.a_2 {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView image;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final RecyclerView secondaryList;
    @NonNull
    public final SpinKitView progress;
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Parameters are positional. list and secondaryList are both RecyclerViews, so swapping them
     * compiles and binds the wrong list.
     */
    public ScrollListBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
                             @NonNull FrameLayout container, @NonNull RecyclerView list,
                             @NonNull RecyclerView secondaryList, @NonNull SpinKitView progress,
                             @NonNull NestedScrollView scrollView) {
        this.root = root;
        this.image = image;
        this.container = container;
        this.list = list;
        this.secondaryList = secondaryList;
        this.progress = progress;
        this.scrollView = scrollView;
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
