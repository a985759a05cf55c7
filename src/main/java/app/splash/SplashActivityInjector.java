package app.splash;

import com.calrinia.notificationcenter.ios.activities.splash.SplashActivity;

/**
 * Fills the @Inject fields of SplashActivity.
 */
public interface SplashActivityInjector {

    void injectSplashActivity(SplashActivity target);
}
