/*
 * Per-screen retained component: it supplies a RetainedLifecycleImpl through a
 * CachingProvider-wrapped provider set up in the constructor, and creates
 * ActivityComponentBuilders bound to the shared app component and to itself.
 * ViewModelComponentBuilder.build() makes a new one on each call.
 */
package app.controlcenter.prefs;

import caching.CachingProvider;
import lifecycle.RetainedLifecycleImpl;
import javax.inject.Provider;
import retained.RetainedLifecycle;

public final class ActivityRetainedComponent extends ActivityRetainedInjector {
  public final AppComponent appComponent;
  /**
   * Kept so that builders created in activityComponentBuilder() refer back to this component.
   */
  public final ActivityRetainedComponent self;
  public Provider<RetainedLifecycle> viewModelProvider;
  public static final class ViewModelProvider<T> implements Provider<T> {

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Each call on this raw provider makes a new RetainedLifecycleImpl; the wrapper stored in
      // viewModelProvider is the only reference kept to it.
      return (T) new RetainedLifecycleImpl();
    }
  }

  public ActivityRetainedComponent(
      AppComponent appComponent) {
    this.self = this;
    this.appComponent = appComponent;
    initialize();
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  private void initialize() {
    Provider provider = new ViewModelProvider<>();
    Object uninitialized = CachingProvider.UNINITIALIZED;
    // getActivityRetainedLifecycle() goes through this CachingProvider wrapper, never through the
    // raw provider.
    this.viewModelProvider =
        !(provider instanceof CachingProvider) ? new CachingProvider<>(provider) : provider;
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    // Passing self makes each builder, and the injector it builds, share this component.
    return new ActivityComponentBuilder(appComponent, self);
  }

  @Override
  public RetainedLifecycle getActivityRetainedLifecycle() {
    return viewModelProvider.get();
  }
}
