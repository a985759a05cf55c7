package dagger.hilt.android.internal.managers;

import app.controlcenter.prefs.ServiceComponentBuilder;

/**
 * Entry points of the service-component manager.
 */
public final class f_2 {

    private f_2() {
    }

    /** Gives the builder of a service's component. */
    public interface a_2 {
        ServiceComponentBuilder a();
    }
}
