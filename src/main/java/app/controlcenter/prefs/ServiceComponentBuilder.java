/*
 * Holds an AppComponent and passes it to a new ServiceInjector on each call to build.
 */
package app.controlcenter.prefs;

/**
 * Builds the services' injector.
 */
public final class ServiceComponentBuilder {

    public final AppComponent appComponent;

    public ServiceComponentBuilder(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public ServiceInjector build() {
        return new ServiceInjector(appComponent);
    }
}
