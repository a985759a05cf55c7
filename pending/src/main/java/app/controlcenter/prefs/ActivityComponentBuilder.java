package app.controlcenter.prefs;

import android.app.Activity;

public final class ActivityComponentBuilder {
  public final AppComponent appComponent;
  public final ActivityRetainedComponent retainedComponent;
  /**
   * Not set by the constructor; stays null until assigned.
   */
  public Activity activity;

  public ActivityComponentBuilder(
      AppComponent appComponent, ActivityRetainedComponent retainedComponent) {
    this.appComponent = appComponent;
    this.retainedComponent = retainedComponent;
  }
}
