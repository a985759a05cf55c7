package app.controlcenter.prefs;

/**
 * Injects the application's own fields (it has none to fill).
 */
public interface ApplicationInjector {

    void injectApplication();
}
