/*
 * Keeps the app component that AppComponent.retainedComponentBuilder() passes in.
 */
package app.controlcenter.prefs;

public final class ViewModelComponentBuilder {
  public final AppComponent appComponent;

  public ViewModelComponentBuilder(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  /** Builds the retained component of one screen. */
  public ActivityRetainedComponent build() {
    // Each call makes a new component with its own lifecycle provider.
    return new ActivityRetainedComponent(appComponent);
  }
}
