package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import com.calrinia.notificationcenter.ios.R;

/**
 * Holds typed references to the pager screen views. Every field is set once in the constructor.
 */
public final class PagerBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView image;
    @NonNull
    public final LinearLayout header;
    @NonNull
    public final AppCompatButton button;
    @NonNull
    public final LinearLayout footer;
    @NonNull
    public final DotsIndicator dots;
    @NonNull
    public final FrameLayout pagerContainer;
    @NonNull
    public final ImageView previousArrow;
    @NonNull
    public final ImageView nextArrow;
    @NonNull
    public final ViewPager2 pager;

    /**
     * Parameters are positional. The three ImageViews (image, previousArrow, nextArrow) and the
     * two LinearLayouts (header, footer) share types, so a swapped argument compiles and binds the
     * wrong view.
     */
    public PagerBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
                        @NonNull LinearLayout header, @NonNull AppCompatButton button,
                        @NonNull LinearLayout footer, @NonNull DotsIndicator dots,
                        @NonNull FrameLayout pagerContainer, @NonNull ImageView previousArrow,
                        @NonNull ImageView nextArrow, @NonNull ViewPager2 pager) {
        this.root = root;
        this.image = image;
        this.header = header;
        this.button = button;
        this.footer = footer;
        this.dots = dots;
        this.pagerContainer = pagerContainer;
        this.previousArrow = previousArrow;
        this.nextArrow = nextArrow;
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

    /**
     * Inflates activity_background with no parent and binds its views.
     */
    @NonNull
    public static PagerBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_background, null, false);
        return new PagerBinding((ConstraintLayout) root, root.findViewById(R.id.btn_back), root.findViewById(R.id.btn_choose_from_gallery),
                root.findViewById(R.id.btn_set_background), root.findViewById(R.id.btn_transparent), root.findViewById(R.id.dots_indicator),
                root.findViewById(R.id.fr_native_ads), root.findViewById(R.id.img_choose_from_gallery), root.findViewById(R.id.img_transparent),
                root.findViewById(R.id.view_pager_background));
    }

    // The background screen names these views by their ids.

    @NonNull
    public ImageView getBtnBack() {
        return image;
    }

    @NonNull
    public LinearLayout getBtnChooseFromGallery() {
        return header;
    }

    @NonNull
    public AppCompatButton getBtnSetBackground() {
        return button;
    }

    @NonNull
    public LinearLayout getBtnTransparent() {
        return footer;
    }

    @NonNull
    public DotsIndicator getDotsIndicator() {
        return dots;
    }

    @NonNull
    public FrameLayout getFrNativeAds() {
        return pagerContainer;
    }

    @NonNull
    public ImageView getImgChooseFromGallery() {
        return previousArrow;
    }

    @NonNull
    public ImageView getImgTransparent() {
        return nextArrow;
    }

    @NonNull
    public ViewPager2 getViewPagerBackground() {
        return pager;
    }
}
