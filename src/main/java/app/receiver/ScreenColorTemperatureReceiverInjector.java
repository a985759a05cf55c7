package app.receiver;

import com.calrinia.notificationcenter.ios.receiver.ScreenColorTemperatureReceiver;

/**
 * Fills the @Inject fields of ScreenColorTemperatureReceiver.
 */
public interface ScreenColorTemperatureReceiverInjector {

    void injectScreenColorTemperatureReceiver(ScreenColorTemperatureReceiver target);
}
