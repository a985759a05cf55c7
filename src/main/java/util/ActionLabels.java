package util;

import android.content.Context;

/**
 * The built-in tiles under the customize screen's name (same as actions.ActionLabels).
 */
public class ActionLabels extends actions.ActionLabels {

    public static void initialize(Context context) {
        init(context);
    }
}
