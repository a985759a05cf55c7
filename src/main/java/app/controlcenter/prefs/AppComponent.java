/*
 * Application-wide component: it wraps one ColorTempManagerProvider in a CachingProvider and
 * serves its AppPreferences to the screen colour temperature receiver and, through the public
 * colorTempManagerProvider field, to ActivityInjector and ServiceInjector. It also hands out
 * service and retained-component builders that point back to this instance through self.
 */
package app.controlcenter.prefs;

import android.content.Context;

import app.ads.AppPreferences;
import caching.CachingProvider;
import com.calrinia.notificationcenter.ios.receiver.ScreenColorTemperatureReceiver;
import modules.ApplicationContextModule;
import javax.inject.Provider;

public final class AppComponent extends AppComponentBase {
  public final ApplicationContextModule applicationContextModule;
  public final AppComponent self;
  public Provider<AppPreferences> colorTempManagerProvider;
  public static final class ColorTempManagerProvider<T> implements Provider<T> {
    public final AppComponent appComponent;

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // The context comes from the module passed in at construction; BaseApplication builds that
      // module from the application itself.
      Context context = appComponent.applicationContextModule.context;
      // A null context fails at once with a NullPointerException instead of building
      // AppPreferences over null.
      if (context == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
      AppPreferences result = new AppPreferences(context);
      return (T) result;
    }

    public ColorTempManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }
  }

  public AppComponent(ApplicationContextModule applicationContextModule) {
    this.self = this;
    this.applicationContextModule = applicationContextModule;
    initialize(applicationContextModule);
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  private void initialize(final ApplicationContextModule applicationContextModuleParam) {
    Provider provider = new ColorTempManagerProvider<>(this);
    Object uninitialized = CachingProvider.UNINITIALIZED;
    // The instanceof check avoids wrapping a provider that is already a CachingProvider; here it
    // is a fresh ColorTempManagerProvider, so it is always wrapped.
    this.colorTempManagerProvider =
        !(provider instanceof CachingProvider) ? new CachingProvider<>(provider) : provider;
  }

  @Override
  public void injectApplication() {
    // Do nothing.
  }

  @Override
  public void injectScreenColorTemperatureReceiver(ScreenColorTemperatureReceiver screenColorTemperatureReceiver) {
    screenColorTemperatureReceiver.preferenceHelper = colorTempManagerProvider.get();
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceComponentBuilder(self);
  }

  @Override
  public ViewModelComponentBuilder retainedComponentBuilder() {
    return new ViewModelComponentBuilder(self);
  }
}
