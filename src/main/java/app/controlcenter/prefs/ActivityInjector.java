/*
 * Fills the preferenceHelper field of six screens with an AppPreferences from the app component's
 * colorTempManagerProvider, and gives the view-model factory its parameters. Every inject method
 * reads that same provider, so the screens draw from the same source as the receiver and service
 * that AppComponent and ServiceInjector fill. ActivityComponentBuilder creates this injector from
 * the app and retained components.
 */
package app.controlcenter.prefs;

import com.calrinia.notificationcenter.ios.activities.intro.IntroActivity;
import com.calrinia.notificationcenter.ios.activities.language.LanguageActivity;
import com.calrinia.notificationcenter.ios.activities.main.MainActivity;
import com.calrinia.notificationcenter.ios.activities.permission.PermissionActivity;
import com.calrinia.notificationcenter.ios.activities.screenColorTemp.ScreenColorTemp;
import com.calrinia.notificationcenter.ios.activities.splash.SplashActivity;
import com.google.common.collect.ImmutableSet;

import lifecycle.ViewModelFactories;
import viewmodel.ViewModelBuilder;

public final class ActivityInjector extends AppInjector {
  public final AppComponent appComponent;
  public final ActivityRetainedComponent retainedComponent;

  public ActivityInjector(AppComponent appComponent, ActivityRetainedComponent retainedComponent) {
    this.appComponent = appComponent;
    this.retainedComponent = retainedComponent;
  }

  @Override
  public void injectScreenColorTemp(ScreenColorTemp activity) {
    // The provider is the CachingProvider-wrapped one set up in AppComponent.initialize(); the
    // other five inject methods repeat this line.
    activity.preferenceHelper = appComponent.colorTempManagerProvider.get();
  }

  @Override
  public void injectMainActivity(MainActivity activity) {
    activity.preferenceHelper = appComponent.colorTempManagerProvider.get();
  }

  @Override
  public void injectIntroActivity(IntroActivity activity) {
    activity.preferenceHelper = appComponent.colorTempManagerProvider.get();
  }

  @Override
  public void injectSplashActivity(SplashActivity activity) {
    activity.preferenceHelper = appComponent.colorTempManagerProvider.get();
  }

  @Override
  public void injectLanguageActivity(LanguageActivity activity) {
    activity.preferenceHelper = appComponent.colorTempManagerProvider.get();
  }

  @Override
  public void injectPermissionActivity(PermissionActivity activity) {
    activity.preferenceHelper = appComponent.colorTempManagerProvider.get();
  }

  @Override
  public ViewModelFactories.FactoryParams getFactoryParams() {
    // No view-model keys are registered, so the factory parameters carry an empty set; the
    // ViewModelBuilder receives both components.
    ImmutableSet<Object> viewModelKeys = ImmutableSet.of();
    return new ViewModelFactories.FactoryParams(
        viewModelKeys, new ViewModelBuilder(appComponent, retainedComponent));
  }
}
