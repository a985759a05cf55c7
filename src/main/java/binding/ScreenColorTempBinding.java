/*
 * Collects the colour-temperature screen's views: the From and To buttons with their labels and
 * arrows, two switches, the colour slider with its decrease and increase arrows and labels,
 * description and divider views, and the ad frame. Views are passed in by the caller in
 * alphabetical order of field name after root; getRoot returns root.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calrinia.notificationcenter.ios.customview.SwitchButton;
import com.calrinia.notificationcenter.ios.customview.seekbar.RangeSeekBar;

/**
 * Views of activity_screen_color_temp, bound by ScreenColorTemp.inflateViewBinding.
 */
public final class ScreenColorTempBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView btnBack;
    /**
     * btnFrom and btnTo are RelativeLayouts; each has its own tv label, tvTime value and imgNext
     * arrow, for example btnFrom with tvFrom, tvTimeFrom and imgNextFrom.
     */
    @NonNull
    public final RelativeLayout btnFrom;
    @NonNull
    public final RelativeLayout btnTo;
    @NonNull
    public final AppCompatImageView colorDecrease;
    @NonNull
    public final AppCompatImageView colorIncrease;
    @NonNull
    public final RangeSeekBar colorSeekbar;
    @NonNull
    public final FrameLayout frNativeAds;
    @NonNull
    public final ImageView imgNextFrom;
    @NonNull
    public final ImageView imgNextTo;
    /**
     * llColorTemperature is a LinearLayout but llManually is a ConstraintLayout despite the shared
     * prefix; the field types, not the names, decide what each slot accepts.
     */
    @NonNull
    public final LinearLayout llColorTemperature;
    @NonNull
    public final ConstraintLayout llManually;
    /**
     * The two SwitchButtons sit next to each other in the constructor, so swapping them compiles
     * and binds each field to the other switch.
     */
    @NonNull
    public final SwitchButton swOnFffEyeComfort;
    @NonNull
    public final SwitchButton swOnFffManuallyEnable;
    @NonNull
    public final TextView tvColorTemp;
    @NonNull
    public final TextView tvDes;
    @NonNull
    public final TextView tvFrom;
    @NonNull
    public final TextView tvLessWarm;
    @NonNull
    public final TextView tvManually;
    @NonNull
    public final TextView tvMoreWarm;
    @NonNull
    public final TextView tvTimeFrom;
    @NonNull
    public final TextView tvTimeTo;
    @NonNull
    public final TextView tvTo;
    /**
     * view1, view2 and viewDisable are plain Views; nothing in their types tells them apart.
     */
    @NonNull
    public final View view1;
    @NonNull
    public final View view2;
    @NonNull
    public final View viewDisable;

    /**
     * Twenty-six positional parameters, with nine TextViews in a row from tvColorTemp to tvTo; a
     * swap among them, or among the three plain Views, compiles and binds the wrong view.
     */
    public ScreenColorTempBinding(@NonNull ConstraintLayout root, @NonNull ImageView btnBack,
                                  @NonNull RelativeLayout btnFrom, @NonNull RelativeLayout btnTo,
                                  @NonNull AppCompatImageView colorDecrease, @NonNull AppCompatImageView colorIncrease,
                                  @NonNull RangeSeekBar colorSeekbar, @NonNull FrameLayout frNativeAds,
                                  @NonNull ImageView imgNextFrom, @NonNull ImageView imgNextTo,
                                  @NonNull LinearLayout llColorTemperature, @NonNull ConstraintLayout llManually,
                                  @NonNull SwitchButton swOnFffEyeComfort, @NonNull SwitchButton swOnFffManuallyEnable,
                                  @NonNull TextView tvColorTemp, @NonNull TextView tvDes, @NonNull TextView tvFrom,
                                  @NonNull TextView tvLessWarm, @NonNull TextView tvManually, @NonNull TextView tvMoreWarm,
                                  @NonNull TextView tvTimeFrom, @NonNull TextView tvTimeTo, @NonNull TextView tvTo,
                                  @NonNull View view1, @NonNull View view2, @NonNull View viewDisable) {
        // Each assignment only stores the reference; no argument is checked here.
        this.root = root;
        this.btnBack = btnBack;
        this.btnFrom = btnFrom;
        this.btnTo = btnTo;
        this.colorDecrease = colorDecrease;
        this.colorIncrease = colorIncrease;
        this.colorSeekbar = colorSeekbar;
        this.frNativeAds = frNativeAds;
        this.imgNextFrom = imgNextFrom;
        this.imgNextTo = imgNextTo;
        this.llColorTemperature = llColorTemperature;
        this.llManually = llManually;
        this.swOnFffEyeComfort = swOnFffEyeComfort;
        this.swOnFffManuallyEnable = swOnFffManuallyEnable;
        this.tvColorTemp = tvColorTemp;
        this.tvDes = tvDes;
        this.tvFrom = tvFrom;
        this.tvLessWarm = tvLessWarm;
        this.tvManually = tvManually;
        this.tvMoreWarm = tvMoreWarm;
        this.tvTimeFrom = tvTimeFrom;
        this.tvTimeTo = tvTimeTo;
        this.tvTo = tvTo;
        this.view1 = view1;
        this.view2 = view2;
        this.viewDisable = viewDisable;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
