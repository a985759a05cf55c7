package app.controlcenter.prefs;

import android.graphics.Color;

import java.util.LinkedHashMap;

public final class AppConfig {
    public static final int DEFAULT_VALUE;

    /** Same as DEFAULT_VALUE, as the recording screens read it. */
    public static final int DEFAULT_STATE = 0;

    static {
        DEFAULT_VALUE = 0;
        // The language table is built here but not kept.
        new LinkedHashMap<String, String>() {{
            put("", "Auto");
            put("en", "English");
            put("vi", "Tiếng Việt");
        }};
    }

    public interface Colors {
        /**
         * Parsed once, when the interface is first used; #AAAAAA is an opaque gray.
         */
        int DEFAULT_COLOR = Color.parseColor("#AAAAAA");
    }

    /** The floating bar's size until the position screen stores one; the bar and that screen share it. */
    public interface BarSize {
        int DEFAULT_WIDTH = 60;
        int DEFAULT_HEIGHT = 50;
    }

    public enum RecordingState {
        RECORDING, PAUSED, STOPPED
    }
}
