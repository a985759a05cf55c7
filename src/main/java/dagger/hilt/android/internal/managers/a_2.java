package dagger.hilt.android.internal.managers;

import app.controlcenter.prefs.ActivityComponentBuilder;

/**
 * Entry points of a screen's retained component.
 */
public final class a_2 {

    private a_2() {
    }

    /** Gives the builder of a screen's component. */
    public interface a_3 {
        ActivityComponentBuilder a();
    }
}
