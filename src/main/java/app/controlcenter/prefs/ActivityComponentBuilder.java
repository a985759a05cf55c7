/*
 * Holds the app and retained components plus an activity, and turns them into an ActivityInjector;
 * activity() returns the builder so calls can be chained.
 */
package app.controlcenter.prefs;

import android.app.Activity;

public final class ActivityComponentBuilder {
  public final AppComponent appComponent;
  public final ActivityRetainedComponent retainedComponent;
  public Activity activity;

  public ActivityComponentBuilder(
      AppComponent appComponent, ActivityRetainedComponent retainedComponent) {
    this.appComponent = appComponent;
    this.retainedComponent = retainedComponent;
  }

  public ActivityComponentBuilder activity(Activity activity) {
    this.activity = activity;
    return this;
  }

  /** Builds the injector of the screen given to activity(). */
  public ActivityInjector build() {
    // Only the two components are passed on, so build() gives the same result whether or not
    // activity() was called.
    return new ActivityInjector(appComponent, retainedComponent);
  }
}
