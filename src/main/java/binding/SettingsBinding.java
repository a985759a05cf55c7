/*
 * Holds typed references to the settings screen: a root ConstraintLayout, SettingsItem rows,
 * LinearLayout and FrameLayout sections and spacers, and two SwitchButtons. There is no inflate
 * method, so the caller finds every view and passes it to the constructor in field order. The
 * final fields then fix that wiring for the binding's lifetime, and getRoot returns the root for
 * attaching to a window.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinia.notificationcenter.ios.customview.SettingsItem;
import com.calrinia.notificationcenter.ios.customview.SwitchButton;

public final class SettingsBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final SettingsItem itemCustomize;
    @NonNull
    public final SettingsItem itemPolicy;
    @NonNull
    public final LinearLayout sectionPanel;
    @NonNull
    public final SettingsItem itemPosition;
    @NonNull
    public final SettingsItem itemBackground;
    /**
     * sectionSwitch is a FrameLayout, unlike the LinearLayout sections, so it shares its type with
     * spacer1 and spacer2 and can be confused with them at construction.
     */
    @NonNull
    public final FrameLayout sectionSwitch;
    @NonNull
    public final SettingsItem itemRecord;
    @NonNull
    public final LinearLayout sectionTools;
    @NonNull
    public final SettingsItem itemColorTemp;
    @NonNull
    public final LinearLayout sectionHelp;
    /**
     * itemLanguage, itemTutorial and itemShare are all SettingsItems, so the compiler accepts any
     * of them in any SettingsItem slot.
     */
    @NonNull
    public final SettingsItem itemLanguage;
    @NonNull
    public final SettingsItem itemTutorial;
    @NonNull
    public final SettingsItem itemShare;
    @NonNull
    public final LinearLayout sectionShare;
    @NonNull
    public final SettingsItem itemRate;
    @NonNull
    public final LinearLayout sectionPolicy;
    @NonNull
    public final FrameLayout spacer1;
    @NonNull
    public final FrameLayout spacer2;
    /**
     * switchEnable and switchUnused are both SwitchButtons, so only the argument position tells
     * them apart.
     */
    @NonNull
    public final SwitchButton switchEnable;
    @NonNull
    public final SwitchButton switchUnused;

    /**
     * All 21 parameters are positional and must follow the field order. Many share a type: nine
     * SettingsItems, five LinearLayouts among the sections, two spacer FrameLayouts plus sectionSwitch,
     * and two SwitchButtons. A misplaced argument therefore compiles and silently wires a row,
     * section or switch to the wrong view.
     */
    public SettingsBinding(@NonNull ConstraintLayout root, @NonNull SettingsItem itemCustomize, @NonNull SettingsItem itemPolicy, @NonNull LinearLayout sectionPanel, @NonNull SettingsItem itemPosition, @NonNull SettingsItem itemBackground, @NonNull FrameLayout sectionSwitch, @NonNull SettingsItem itemRecord, @NonNull LinearLayout sectionTools, @NonNull SettingsItem itemColorTemp, @NonNull LinearLayout sectionHelp, @NonNull SettingsItem itemLanguage, @NonNull SettingsItem itemTutorial, @NonNull SettingsItem itemShare, @NonNull LinearLayout sectionShare, @NonNull SettingsItem itemRate, @NonNull LinearLayout sectionPolicy, @NonNull FrameLayout spacer1, @NonNull FrameLayout spacer2, @NonNull SwitchButton switchEnable, @NonNull SwitchButton switchUnused) {
        // Each parameter is copied to the field of the same name in declaration order; because
        // every field is final, a wrong view passed in cannot be replaced later without building a
        // new binding.
        this.root = root;
        this.itemCustomize = itemCustomize;
        this.itemPolicy = itemPolicy;
        this.sectionPanel = sectionPanel;
        this.itemPosition = itemPosition;
        this.itemBackground = itemBackground;
        this.sectionSwitch = sectionSwitch;
        this.itemRecord = itemRecord;
        this.sectionTools = sectionTools;
        this.itemColorTemp = itemColorTemp;
        this.sectionHelp = sectionHelp;
        this.itemLanguage = itemLanguage;
        this.itemTutorial = itemTutorial;
        this.itemShare = itemShare;
        this.sectionShare = sectionShare;
        this.itemRate = itemRate;
        this.sectionPolicy = sectionPolicy;
        this.spacer1 = spacer1;
        this.spacer2 = spacer2;
        this.switchEnable = switchEnable;
        this.switchUnused = switchUnused;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }
}
