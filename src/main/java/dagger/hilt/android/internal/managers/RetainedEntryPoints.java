package dagger.hilt.android.internal.managers;

import app.controlcenter.prefs.ViewModelComponentBuilder;

import retained.RetainedLifecycle;

/**
 * Entry points of the retained-component manager.
 */
public final class RetainedEntryPoints {

    private RetainedEntryPoints() {
    }

    /** Gives the lifecycle of a screen's retained component. */
    public interface ActivityRetainedLifecycleEntryPoint {
        RetainedLifecycle getActivityRetainedLifecycle();
    }

    /** Gives the builder of a screen's retained component. */
    public interface ActivityRetainedComponentBuilderEntryPoint {
        ViewModelComponentBuilder retainedComponentBuilder();
    }
}
