/*
 * Binds activity_intro: inflate builds the layout without a parent and resolves the pager, its
 * dots indicator, the next button and the ad frame. The constructor stores them in final fields,
 * exposed alongside getRoot.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.calrinia.notificationcenter.ios.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Holds the pager, dots indicator, next button and ad container views.
 */
public final class PagerHeaderBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final DotsIndicator dots;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TextView nextButton;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * All four child parameters have distinct types, so a swapped pair fails to compile instead of
     * binding the wrong view.
     */
    public PagerHeaderBinding(@NonNull ConstraintLayout root, @NonNull DotsIndicator dots,
                              @NonNull FrameLayout container, @NonNull TextView nextButton,
                              @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.dots = dots;
        this.container = container;
        this.nextButton = nextButton;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Inflates activity_intro with no parent.
     */
    @NonNull
    public static PagerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_intro, null, false);
        // The mapping is dots_intro to dots, fr_ads_intro to container, tv_next to nextButton and
        // vp_intro to viewPager; the inflated root must be a ConstraintLayout or the cast throws.
        return new PagerHeaderBinding((ConstraintLayout) view, view.findViewById(R.id.dots_intro),
                view.findViewById(R.id.fr_ads_intro), view.findViewById(R.id.tv_next),
                view.findViewById(R.id.vp_intro));
    }
}
