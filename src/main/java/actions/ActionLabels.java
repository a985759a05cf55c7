package actions;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.calrinia.notificationcenter.ios.R;

import java.util.LinkedHashMap;
import java.util.Map;

import model.ActionItem;

/**
 * The built-in tiles of the panel, one shared item per action id, with its label and icon. init
 * must run before the tile list is loaded (the application does it at start).
 */
public class ActionLabels {

    public static ActionItem clock;
    public static ActionItem calculator;
    public static ActionItem flashlight;
    public static ActionItem camera;
    public static ActionItem screenRecording;
    public static ActionItem darkMode;
    public static ActionItem note;
    public static ActionItem batterySaver;
    public static ActionItem soundRecorder;
    public static ActionItem alarm;

    public static void init(Context context) {
        clock = item(context, 1000, R.string.string_clock, R.drawable.ic_tile_clock);
        calculator = item(context, 1001, R.string.string_calculator, R.drawable.ic_tile_calculator);
        flashlight = item(context, 1010, R.string.tile_flashlight, R.drawable.ic_flash_new);
        camera = item(context, 1028, R.string.tile_camera, R.drawable.ic_tile_camera);
        screenRecording = item(context, 1032, R.string.string_record_settings, R.drawable.ic_action_screen_recording);
        darkMode = item(context, 1993, R.string.string_dark_mode, R.drawable.ic_dark_mode);
        note = item(context, 1994, R.string.string_note, R.drawable.ic_tile_note);
        batterySaver = item(context, 1997, R.string.string_battery_saver, R.drawable.ic_low_power_mode);
        soundRecorder = item(context, 1998, R.string.string_recording, R.drawable.ic_tile_sound_recorder);
        alarm = item(context, 1999, R.string.string_alarm_clock, R.drawable.ic_tile_alarm);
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
