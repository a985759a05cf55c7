package listeners;

import com.calrinia.notificationcenter.ios.activities.main.MainActivity;

/**
 * Fills the @Inject fields of MainActivity.
 */
public interface MainActivityInjector {

    void injectMainActivity(MainActivity target);
}
