/*
 * Groups the connectivity page's views so callers reach each tile's icon, row container and labels
 * through one object. Nothing here inflates or looks up views: the caller finds each view and
 * passes it to a single positional constructor, and getRoot hands back the first argument as the
 * ViewBinding root.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calrinia.notificationcenter.ios.customview.imageview.ImageViewAirPlane;
import com.calrinia.notificationcenter.ios.customview.imageview.ImageViewSync;
import com.calrinia.notificationcenter.ios.customview.imageview.ImageViewWifi;

/**
 * Views of layout_system_control (the panel's connectivity page), in constructor order.
 */
public final class ControlCenterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * The icons come in three custom types: ImageViewAirPlane for this tile, ImageViewWifi for
     * Bluetooth, VPN and Wi-Fi, and ImageViewSync for cellular and hotspot, so only a swap across
     * those types is caught at compile time.
     */
    @NonNull
    public final ImageViewAirPlane imgAirPlain;
    @NonNull
    public final ImageViewWifi imgBluetooth;
    @NonNull
    public final ImageViewSync imgCellular;
    @NonNull
    public final ImageViewSync imgPersonalHotspot;
    @NonNull
    public final ImageViewWifi imgVpn;
    @NonNull
    public final ImageViewWifi imgWifi;
    /**
     * Row containers exist for five tiles; VPN has an icon and two labels but no row field in this
     * class.
     */
    @NonNull
    public final ConstraintLayout llAirPlain;
    @NonNull
    public final ConstraintLayout llBluetooth;
    @NonNull
    public final ConstraintLayout llCellular;
    @NonNull
    public final ConstraintLayout llPersonalHotspot;
    @NonNull
    public final ConstraintLayout llWifi;
    /**
     * A second ConstraintLayout besides root; getRoot returns root, not this field, so code that
     * needs this inner parent must use it directly.
     */
    @NonNull
    public final ConstraintLayout rootViewParent;
    /**
     * Status labels come first, then title labels, each group in the order AirPlane, Bluetooth,
     * Cellular, PersonalHotspot, Vpn, Wifi; the constructor takes them in that same order.
     */
    @NonNull
    public final TextView tvStatusAirPlane;
    @NonNull
    public final TextView tvStatusBluetooth;
    @NonNull
    public final TextView tvStatusCellular;
    @NonNull
    public final TextView tvStatusPersonalHotspot;
    @NonNull
    public final TextView tvStatusVpn;
    @NonNull
    public final TextView tvStatusWifi;
    @NonNull
    public final TextView tvTitleAirPlane;
    @NonNull
    public final TextView tvTitleBluetooth;
    @NonNull
    public final TextView tvTitleCallular;
    @NonNull
    public final TextView tvTitlePersonalHotspot;
    @NonNull
    public final TextView tvTitleVpn;
    @NonNull
    public final TextView tvTitleWifi;

    /**
     * Twenty-five positional parameters, of which twelve are TextViews and six are
     * ConstraintLayouts, so a swapped pair of the same type compiles and binds the wrong view.
     */
    public ControlCenterBinding(@NonNull ConstraintLayout root, @NonNull ImageViewAirPlane imgAirPlain, @NonNull ImageViewWifi imgBluetooth, @NonNull ImageViewSync imgCellular, @NonNull ImageViewSync imgPersonalHotspot, @NonNull ImageViewWifi imgVpn, @NonNull ImageViewWifi imgWifi, @NonNull ConstraintLayout llAirPlain, @NonNull ConstraintLayout llBluetooth, @NonNull ConstraintLayout llCellular, @NonNull ConstraintLayout llPersonalHotspot, @NonNull ConstraintLayout llWifi, @NonNull ConstraintLayout rootViewParent, @NonNull TextView tvStatusAirPlane, @NonNull TextView tvStatusBluetooth, @NonNull TextView tvStatusCellular, @NonNull TextView tvStatusPersonalHotspot, @NonNull TextView tvStatusVpn, @NonNull TextView tvStatusWifi, @NonNull TextView tvTitleAirPlane, @NonNull TextView tvTitleBluetooth, @NonNull TextView tvTitleCallular, @NonNull TextView tvTitlePersonalHotspot, @NonNull TextView tvTitleVpn, @NonNull TextView tvTitleWifi) {
        // Each assignment only stores the reference; no argument is checked, so a null passed
        // despite @NonNull is kept as is.
        this.root = root;
        this.imgAirPlain = imgAirPlain;
        this.imgBluetooth = imgBluetooth;
        this.imgCellular = imgCellular;
        this.imgPersonalHotspot = imgPersonalHotspot;
        this.imgVpn = imgVpn;
        this.imgWifi = imgWifi;
        this.llAirPlain = llAirPlain;
        this.llBluetooth = llBluetooth;
        this.llCellular = llCellular;
        this.llPersonalHotspot = llPersonalHotspot;
        this.llWifi = llWifi;
        this.rootViewParent = rootViewParent;
        this.tvStatusAirPlane = tvStatusAirPlane;
        this.tvStatusBluetooth = tvStatusBluetooth;
        this.tvStatusCellular = tvStatusCellular;
        this.tvStatusPersonalHotspot = tvStatusPersonalHotspot;
        this.tvStatusVpn = tvStatusVpn;
        this.tvStatusWifi = tvStatusWifi;
        this.tvTitleAirPlane = tvTitleAirPlane;
        this.tvTitleBluetooth = tvTitleBluetooth;
        this.tvTitleCallular = tvTitleCallular;
        this.tvTitlePersonalHotspot = tvTitlePersonalHotspot;
        this.tvTitleVpn = tvTitleVpn;
        this.tvTitleWifi = tvTitleWifi;
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Returns the ConstraintLayout through the View-typed override, so callers needing
        // ConstraintLayout methods use the root field instead.
        return root;
    }
}
