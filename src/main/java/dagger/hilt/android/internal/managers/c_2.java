package dagger.hilt.android.internal.managers;

import app.controlcenter.prefs.ViewModelComponentBuilder;

import retained.RetainedLifecycle;

/**
 * Entry points of the retained-component manager.
 */
public final class c_2 {

    private c_2() {
    }

    /** Gives the lifecycle of a screen's retained component. */
    public interface c_3 {
        RetainedLifecycle b();
    }

    /** Gives the builder of a screen's retained component. */
    public interface a_2 {
        ViewModelComponentBuilder d();
    }
}
