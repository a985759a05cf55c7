package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Holds the pager, dots indicator, title and container views.
 */
public final class PagerHeaderBinding implements g2.a_2 {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final DotsIndicator dots;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TextView title;
    @NonNull
    public final ViewPager2 pager;

    /**
     * Parameters are positional and assigned once. Each one has a distinct type, so the compiler
     * catches misordering.
     */
    public PagerHeaderBinding(@NonNull ConstraintLayout root, @NonNull DotsIndicator dots,
                              @NonNull FrameLayout container, @NonNull TextView title,
                              @NonNull ViewPager2 pager) {
        this.root = root;
        this.dots = dots;
        this.container = container;
        this.title = title;
        this.pager = pager;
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
