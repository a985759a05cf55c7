/*
 * Binds activity_background: inflate creates the layout with no parent, resolves ten views by id
 * and hands them to the constructor in a fixed positional order. Callers reach the pager, its dots
 * indicator, the gallery and transparent options, the set-background button and the ad frame
 * through final fields. getRoot returns the root for attaching to a window.
 */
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
 * Holds typed references to the background screen views. Every field is set once in the
 * constructor.
 */
public final class PagerBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView btnBack;
    /**
     * Typed as LinearLayout, so any click listener for this option is set on a layout container
     * rather than on a Button subclass.
     */
    @NonNull
    public final LinearLayout btnChooseFromGallery;
    @NonNull
    public final AppCompatButton btnSetBackground;
    @NonNull
    public final LinearLayout btnTransparent;
    @NonNull
    public final DotsIndicator dotsIndicator;
    @NonNull
    public final FrameLayout frNativeAds;
    @NonNull
    public final ImageView imgChooseFromGallery;
    @NonNull
    public final ImageView imgTransparent;
    @NonNull
    public final ViewPager2 viewPagerBackground;

    /**
     * Parameters are positional. The three ImageViews (btnBack, imgChooseFromGallery,
     * imgTransparent) and the two LinearLayouts (btnChooseFromGallery, btnTransparent) share types,
     * so a swapped argument compiles and binds the wrong view.
     */
    public PagerBinding(@NonNull ConstraintLayout root, @NonNull ImageView btnBack,
                        @NonNull LinearLayout btnChooseFromGallery, @NonNull AppCompatButton btnSetBackground,
                        @NonNull LinearLayout btnTransparent, @NonNull DotsIndicator dotsIndicator,
                        @NonNull FrameLayout frNativeAds, @NonNull ImageView imgChooseFromGallery,
                        @NonNull ImageView imgTransparent, @NonNull ViewPager2 viewPagerBackground) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnChooseFromGallery = btnChooseFromGallery;
        this.btnSetBackground = btnSetBackground;
        this.btnTransparent = btnTransparent;
        this.dotsIndicator = dotsIndicator;
        this.frNativeAds = frNativeAds;
        this.imgChooseFromGallery = imgChooseFromGallery;
        this.imgTransparent = imgTransparent;
        this.viewPagerBackground = viewPagerBackground;
    }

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
        // Ids map to parameters by position: btn_back, btn_choose_from_gallery,
        // btn_set_background, btn_transparent, dots_indicator, fr_native_ads,
        // img_choose_from_gallery, img_transparent, view_pager_background. Reordering these calls
        // without matching the constructor can still compile, because findViewById is generic and
        // several targets share a type. The root cast requires a ConstraintLayout at the top of
        // the layout.
        return new PagerBinding((ConstraintLayout) root, root.findViewById(R.id.btn_back), root.findViewById(R.id.btn_choose_from_gallery),
                root.findViewById(R.id.btn_set_background), root.findViewById(R.id.btn_transparent), root.findViewById(R.id.dots_indicator),
                root.findViewById(R.id.fr_native_ads), root.findViewById(R.id.img_choose_from_gallery), root.findViewById(R.id.img_transparent),
                root.findViewById(R.id.view_pager_background));
    }
}
