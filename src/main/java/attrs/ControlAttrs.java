package attrs;

import com.calrinia.notificationcenter.ios.R;

/**
 * Attribute sets of the custom views (res/values/attrs_tiles.xml); each view reads them by index.
 */
public final class ControlAttrs {
    private ControlAttrs() {
    }

    /** 0 hideDivider, 1 itemIcon, 2 itemTitle. */
    public static final int[] ABOUT_ITEM = R.styleable.AboutItem;
    /** 0 hideDivider, 1 iconBackground, 2 itemIcon, 3 itemTitle, 4 textDes. */
    public static final int[] RECORD_SETTING_ITEM = R.styleable.RecordSettingItem;
    /** 0 hideDivider, 1 iconBackground, 2 iconPadding, 3 itemIcon, 4 itemIconTint, 5 itemTitle, 6 textDes. */
    public static final int[] SETTINGS_ITEM = R.styleable.SettingsItem;
    /** 0 actionIcon. */
    public static final int[] CONTROL_ACTION_VIEW = R.styleable.ControlActionView;
    /** 0 disabledAlpha, 1 thumb, 2 thumbOffset (framework attributes, in id order). */
    public static final int[] SEEK_BAR = {android.R.attr.disabledAlpha, android.R.attr.thumb, android.R.attr.thumbOffset};
}
