package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinia.notificationcenter.ios.customview.SettingsItem;
import com.calrinia.notificationcenter.ios.customview.SwitchButton;

/**
 * Holds typed references to every settings row, section, spacer and switch. Every field is set
 * once in the constructor.
 */
public final class SettingsBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final SettingsItem accountItem;
    @NonNull
    public final SettingsItem notificationItem;
    @NonNull
    public final LinearLayout section1;
    @NonNull
    public final SettingsItem soundItem;
    @NonNull
    public final SettingsItem vibrationItem;
    @NonNull
    public final FrameLayout section2;
    @NonNull
    public final SettingsItem badgeItem;
    @NonNull
    public final LinearLayout section3;
    @NonNull
    public final SettingsItem lockItem;
    @NonNull
    public final LinearLayout section4;
    @NonNull
    public final SettingsItem cameraItem;
    @NonNull
    public final SettingsItem micItem;
    @NonNull
    public final SettingsItem wifiItem;
    @NonNull
    public final LinearLayout section5;
    @NonNull
    public final SettingsItem bluetoothItem;
    @NonNull
    public final LinearLayout section6;
    @NonNull
    public final FrameLayout spacer1;
    @NonNull
    public final FrameLayout spacer2;
    @NonNull
    public final SwitchButton switchA;
    @NonNull
    public final SwitchButton switchB;

    /**
     * All 21 parameters are positional and must follow the field order. Many share a type: nine
     * SettingsItems, five LinearLayouts among the sections, two spacer FrameLayouts plus section2,
     * and two SwitchButtons. A misplaced argument therefore compiles and silently wires a row,
     * section or switch to the wrong view.
     */
    public SettingsBinding(@NonNull ConstraintLayout root, @NonNull SettingsItem accountItem, @NonNull SettingsItem notificationItem, @NonNull LinearLayout section1, @NonNull SettingsItem soundItem, @NonNull SettingsItem vibrationItem, @NonNull FrameLayout section2, @NonNull SettingsItem badgeItem, @NonNull LinearLayout section3, @NonNull SettingsItem lockItem, @NonNull LinearLayout section4, @NonNull SettingsItem cameraItem, @NonNull SettingsItem micItem, @NonNull SettingsItem wifiItem, @NonNull LinearLayout section5, @NonNull SettingsItem bluetoothItem, @NonNull LinearLayout section6, @NonNull FrameLayout spacer1, @NonNull FrameLayout spacer2, @NonNull SwitchButton switchA, @NonNull SwitchButton switchB) {
        this.root = root;
        this.accountItem = accountItem;
        this.notificationItem = notificationItem;
        this.section1 = section1;
        this.soundItem = soundItem;
        this.vibrationItem = vibrationItem;
        this.section2 = section2;
        this.badgeItem = badgeItem;
        this.section3 = section3;
        this.lockItem = lockItem;
        this.section4 = section4;
        this.cameraItem = cameraItem;
        this.micItem = micItem;
        this.wifiItem = wifiItem;
        this.section5 = section5;
        this.bluetoothItem = bluetoothItem;
        this.section6 = section6;
        this.spacer1 = spacer1;
        this.spacer2 = spacer2;
        this.switchA = switchA;
        this.switchB = switchB;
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
