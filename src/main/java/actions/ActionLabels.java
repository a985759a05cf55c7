package actions;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.calrinia.notificationcenter.ios.R;

import java.util.LinkedHashMap;
import java.util.Map;

import model.ActionItem;

/**
 * The built-in tiles of the panel, one shared item per action id, with its label and icon. init
 * must run before the tile list is loaded (the application does it at start). The CONTROL_ names
 * are the customize screen's names for the same ten items.
 */
public class ActionLabels {

    public static ActionItem item1000;
    public static ActionItem item1001;
    public static ActionItem item1010;
    public static ActionItem item1028;
    public static ActionItem item1032;
    public static ActionItem item1993;
    public static ActionItem item1994;
    public static ActionItem item1997;
    public static ActionItem item1998;
    public static ActionItem item1999;

    public static ActionItem CONTROL_CAMERA;
    public static ActionItem CONTROL_CALL_SMS;
    public static ActionItem CONTROL_PHONE;
    public static ActionItem CONTROL_SMS;
    public static ActionItem CONTROL_FLASH;
    public static ActionItem CONTROL_MUTE;
    public static ActionItem CONTROL_MUSIC;
    public static ActionItem CONTROL_BRIGHTNESS;
    public static ActionItem CONTROL_VOLUME;
    public static ActionItem CONTROL_GESTURE;

    public static void init(Context context) {
        item1000 = item(context, 1000, R.string.string_clock, R.drawable.ic_tile_clock);
        item1001 = item(context, 1001, R.string.string_calculator, R.drawable.ic_tile_calculator);
        item1010 = item(context, 1010, R.string.tile_flashlight, R.drawable.ic_flash_new);
        item1028 = item(context, 1028, R.string.tile_camera, R.drawable.ic_tile_camera);
        item1032 = item(context, 1032, R.string.string_record_settings, R.drawable.ic_action_screen_recording);
        item1993 = item(context, 1993, R.string.string_dark_mode, R.drawable.ic_dark_mode);
        item1994 = item(context, 1994, R.string.string_note, R.drawable.ic_tile_note);
        item1997 = item(context, 1997, R.string.string_battery_saver, R.drawable.ic_low_power_mode);
        item1998 = item(context, 1998, R.string.string_recording, R.drawable.ic_tile_sound_recorder);
        item1999 = item(context, 1999, R.string.string_alarm_clock, R.drawable.ic_tile_alarm);

        CONTROL_CAMERA = item1028;
        CONTROL_FLASH = item1010;
        CONTROL_CALL_SMS = item1000;
        CONTROL_PHONE = item1001;
        CONTROL_SMS = item1032;
        CONTROL_MUTE = item1993;
        CONTROL_MUSIC = item1994;
        CONTROL_BRIGHTNESS = item1997;
        CONTROL_VOLUME = item1998;
        CONTROL_GESTURE = item1999;
    }

    /**
     * The floating bar's gesture actions by action code, in the order of the gesture grid's rows
     * (the grid reports a row's position and the gesture screen maps it to the code at that place).
     */
    private static final Map<Integer, String> GESTURE_LABELS = new LinkedHashMap<>();

    static {
        GESTURE_LABELS.put(1029, "None Action");
        GESTURE_LABELS.put(1026, "Control center");
        GESTURE_LABELS.put(1030, "Home");
        GESTURE_LABELS.put(1019, "Recent");
        GESTURE_LABELS.put(1022, "Back");
        GESTURE_LABELS.put(1018, "Notification");
        GESTURE_LABELS.put(1031, "Quick Setting");
        GESTURE_LABELS.put(1023, "Power");
        GESTURE_LABELS.put(1021, "Screenshot");
        GESTURE_LABELS.put(1032, "Screen record");
        GESTURE_LABELS.put(1002, "Lock");
    }

    public static Map<Integer, String> getLabels() {
        return GESTURE_LABELS;
    }

    private static ActionItem item(Context context, int id, int label, int icon) {
        return new ActionItem(id, context.getString(label), ContextCompat.getDrawable(context, icon));
    }
}
