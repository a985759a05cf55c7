package dagger.hilt.android.internal.managers;

import app.controlcenter.prefs.ActivityComponentBuilder;

/**
 * Entry points of a screen's retained component.
 */
public final class ActivityEntryPoints {

    private ActivityEntryPoints() {
    }

    /** Gives the builder of a screen's component. */
    public interface ActivityComponentBuilderEntryPoint {
        ActivityComponentBuilder activityComponentBuilder();
    }
}
