/*
 * Application base that holds the app-wide AppComponent through Hilt's ApplicationComponentManager
 * and runs application injection once in onCreate(), before the parent's startup code.
 */
package app.controlcenter.prefs;

import androidx.annotation.CallSuper;

import com.calrinia.notificationcenter.ios.MyApplication;

import generated.GeneratedComponentManager;
import modules.ApplicationContextModule;

public abstract class BaseApplication extends com.nlbn.ads.util.a_2 implements GeneratedComponentManager {
  public final dagger.hilt.android.internal.managers.ApplicationComponentManager hiltDelegate =
      new dagger.hilt.android.internal.managers.ApplicationComponentManager(
          new dagger.hilt.android.internal.managers.ComponentSupplier() {
            @Override
            public Object get() {
              // The supplier builds the AppComponent around an ApplicationContextModule of this
              // application.
              return new AppComponent(new ApplicationContextModule(BaseApplication.this));
            }
          });

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return hiltDelegate.generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // The injected flag keeps a repeated onCreate() from injecting twice; the cast requires the
    // subclass to be MyApplication, or a ClassCastException is thrown.
    if (!injected) {
      injected = true;
      ApplicationInjector injector = (ApplicationInjector) generatedComponent();
      MyApplication application = (MyApplication) this;
      injector.injectApplication();
    }
    super.onCreate();
  }
}
