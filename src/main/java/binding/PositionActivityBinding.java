/*
 * Gathers the position screen's views: four edge buttons each with an icon and a label, width,
 * height and opacity sliders, decrease and increase arrows for opacity, the colour picker and its
 * row, and the ad frame. The caller passes every view to the constructor in alphabetical order of
 * field name after root, and getRoot returns that root.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.calrinia.notificationcenter.ios.customview.ViewChangeColor;
import com.calrinia.notificationcenter.ios.customview.seekbar.RangeSeekBar;

/**
 * Views of activity_position: edge buttons, size and opacity sliders, colour button, ad frame.
 */
public final class PositionActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView btnBack;
    /**
     * The edge buttons are ConstraintLayouts, not buttons; each pairs with the img and tv field of
     * the same edge, for example btnTop with imgTop and tvTop.
     */
    @NonNull
    public final ConstraintLayout btnBottom;
    @NonNull
    public final ConstraintLayout btnLeft;
    @NonNull
    public final ViewChangeColor btnPickColor;
    @NonNull
    public final ConstraintLayout btnRight;
    @NonNull
    public final ConstraintLayout btnTop;
    @NonNull
    public final FrameLayout frNativeAds;
    /**
     * The three RangeSeekBars are height, opacity and width; counting root as first they are the
     * ninth, seventeenth and twenty-third constructor arguments, and a swap between them still
     * compiles.
     */
    @NonNull
    public final RangeSeekBar heightSeekbar;
    @NonNull
    public final ImageView imgBottom;
    @NonNull
    public final ImageView imgLeft;
    @NonNull
    public final ImageView imgRight;
    @NonNull
    public final ImageView imgTop;
    @NonNull
    public final LinearLayout layoutChangeColor;
    /**
     * Among the three sliders bound here, only opacity has decrease and increase arrow views.
     */
    @NonNull
    public final AppCompatImageView opacityDecrease;
    @NonNull
    public final AppCompatImageView opacityIncrease;
    @NonNull
    public final RangeSeekBar opacitySeekbar;
    @NonNull
    public final TextView tvBottom;
    @NonNull
    public final TextView tvLeft;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final TextView tvTop;
    /**
     * A plain View, so any View subclass fits this slot.
     */
    @NonNull
    public final View view;
    @NonNull
    public final RangeSeekBar widthSeekbar;

    /**
     * Twenty-three positional parameters; the five ConstraintLayouts, five ImageViews (btnBack and
     * the four edge icons), four TextViews and three RangeSeekBars each share a type, so the
     * alphabetical order is the only guard against a swap.
     */
    public PositionActivityBinding(@NonNull ConstraintLayout root, @NonNull ImageView btnBack, @NonNull ConstraintLayout btnBottom, @NonNull ConstraintLayout btnLeft, @NonNull ViewChangeColor btnPickColor, @NonNull ConstraintLayout btnRight, @NonNull ConstraintLayout btnTop, @NonNull FrameLayout frNativeAds, @NonNull RangeSeekBar heightSeekbar, @NonNull ImageView imgBottom, @NonNull ImageView imgLeft, @NonNull ImageView imgRight, @NonNull ImageView imgTop, @NonNull LinearLayout layoutChangeColor, @NonNull AppCompatImageView opacityDecrease, @NonNull AppCompatImageView opacityIncrease, @NonNull RangeSeekBar opacitySeekbar, @NonNull TextView tvBottom, @NonNull TextView tvLeft, @NonNull TextView tvRight, @NonNull TextView tvTop, @NonNull View view, @NonNull RangeSeekBar widthSeekbar) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnBottom = btnBottom;
        this.btnLeft = btnLeft;
        this.btnPickColor = btnPickColor;
        this.btnRight = btnRight;
        this.btnTop = btnTop;
        this.frNativeAds = frNativeAds;
        this.heightSeekbar = heightSeekbar;
        this.imgBottom = imgBottom;
        this.imgLeft = imgLeft;
        this.imgRight = imgRight;
        this.imgTop = imgTop;
        this.layoutChangeColor = layoutChangeColor;
        this.opacityDecrease = opacityDecrease;
        this.opacityIncrease = opacityIncrease;
        this.opacitySeekbar = opacitySeekbar;
        this.tvBottom = tvBottom;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.tvTop = tvTop;
        this.view = view;
        this.widthSeekbar = widthSeekbar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
