/*
 * Fills FilterService's preferenceHelper with an AppPreferences from the app component's
 * colorTempManagerProvider, the same provider the screens and the receiver read.
 */
package app.controlcenter.prefs;

import com.calrinia.notificationcenter.ios.service.FilterService;

public final class ServiceInjector extends ServiceBaseInjector {
  public final AppComponent appComponent;

  public ServiceInjector(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public void injectFilterService(FilterService filterService) {
    filterService.preferenceHelper = appComponent.colorTempManagerProvider.get();
  }
}
