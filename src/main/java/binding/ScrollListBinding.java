/*
 * Binds activity_custom_control: inflate creates the layout with no parent, looks up seven views
 * by id and passes them positionally to the constructor. The screen exposes two RecyclerViews, an
 * ad FrameLayout, a spinner and a NestedScrollView, all through final fields.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;

import com.calrinia.notificationcenter.ios.R;

public final class ScrollListBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView btnBack;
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
     * list and secondaryList are both RecyclerViews, so swapping those two arguments compiles and
     * binds each field to the other list.
     */
    public ScrollListBinding(@NonNull ConstraintLayout root, @NonNull ImageView btnBack,
                             @NonNull FrameLayout container, @NonNull RecyclerView list,
                             @NonNull RecyclerView secondaryList, @NonNull SpinKitView progress,
                             @NonNull NestedScrollView scrollView) {
        this.root = root;
        this.btnBack = btnBack;
        this.container = container;
        this.list = list;
        this.secondaryList = secondaryList;
        this.progress = progress;
        this.scrollView = scrollView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Inflates activity_custom_control with no parent and binds its views.
     */
    @NonNull
    public static ScrollListBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_custom_control, null, false);
        // Ids map by position: btn_back to btnBack, fr_native_ads to container, rcv_choose to
        // list, rcv_favourite to secondaryList, loadingView to progress, scroll_view to
        // scrollView. A root that is not a ConstraintLayout makes the cast throw.
        return new ScrollListBinding((ConstraintLayout) root, root.findViewById(R.id.btn_back), root.findViewById(R.id.fr_native_ads),
                root.findViewById(R.id.rcv_choose), root.findViewById(R.id.rcv_favourite), root.findViewById(R.id.loadingView),
                root.findViewById(R.id.scroll_view));
    }
}
