package dagger.hilt.android.internal.managers;

import app.controlcenter.prefs.ServiceComponentBuilder;

/**
 * Entry points of the service-component manager.
 */
public final class ServiceEntryPoints {

    private ServiceEntryPoints() {
    }

    /** Gives the builder of a service's component. */
    public interface ServiceComponentBuilderEntryPoint {
        ServiceComponentBuilder serviceComponentBuilder();
    }
}
