/*
 * Gathers the injector interfaces of the intro, language, main, permission, screen colour
 * temperature and splash screens with the view-model factory entry point and GeneratedComponent;
 * ActivityInjector extends it and implements each inject method and getFactoryParams().
 */
package app.controlcenter.prefs;

import app.colortemp.listeners.ScreenColorTempInjector;
import app.intro.IntroActivityInjector;
import app.language.LanguageActivityInjector;
import app.splash.SplashActivityInjector;
import app.ui.listeners.PermissionActivityInjector;
import generated.GeneratedComponent;
import lifecycle.ViewModelFactories;
import listeners.MainActivityInjector;

public abstract class AppInjector
    implements IntroActivityInjector,
        LanguageActivityInjector,
        MainActivityInjector,
        PermissionActivityInjector,
        ScreenColorTempInjector,
        SplashActivityInjector,
        ViewModelFactories.ActivityEntryPoint,
        GeneratedComponent {}
