package app.colortemp.listeners;

import com.calrinia.notificationcenter.ios.activities.screenColorTemp.ScreenColorTemp;

/**
 * Fills the @Inject fields of ScreenColorTemp.
 */
public interface ScreenColorTempInjector {

    void injectScreenColorTemp(ScreenColorTemp target);
}
