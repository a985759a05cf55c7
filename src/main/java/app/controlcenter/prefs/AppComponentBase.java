/*
 * Gathers the application injector, the ScreenColorTemperatureReceiver injector, the Hilt entry
 * points for retained-component and service-component builders, and GeneratedComponent into the
 * abstract base of AppComponent.
 */
package app.controlcenter.prefs;

import app.receiver.ScreenColorTemperatureReceiverInjector;
import generated.GeneratedComponent;

public abstract class AppComponentBase
    implements ApplicationInjector,
        ScreenColorTemperatureReceiverInjector,
        dagger.hilt.android.internal.managers.RetainedEntryPoints.ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceEntryPoints.ServiceComponentBuilderEntryPoint,
        GeneratedComponent {}
