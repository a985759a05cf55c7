package overlay;

import android.app.Service;

import app.controlcenter.prefs.AppComponent;

import com.calrinia.notificationcenter.ios.service.FilterService;

import generated.GeneratedComponentManager;

/**
 * Base of the overlay services: onCreate fills the service's @Inject fields from the app's DI graph
 * before the service's own onCreate code runs.
 */
public abstract class BaseOverlayService extends Service {

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    private void inject() {
        AppComponent appComponent =
                (AppComponent) ((GeneratedComponentManager) getApplication()).generatedComponent();
        if (this instanceof FilterService) {
            appComponent.serviceComponentBuilder().build().injectFilterService((FilterService) this);
        }
    }
}
