package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.controlcenter.prefs.AppComponent;

import com.calrinia.notificationcenter.ios.receiver.ScreenColorTemperatureReceiver;

import generated.GeneratedComponentManager;

/**
 * Base of the receivers: onReceive fills the receiver's @Inject fields from the app's DI graph; the
 * receiver calls it first.
 */
public abstract class BaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppComponent appComponent =
                (AppComponent) ((GeneratedComponentManager) context.getApplicationContext()).generatedComponent();
        if (this instanceof ScreenColorTemperatureReceiver) {
            appComponent.injectScreenColorTemperatureReceiver((ScreenColorTemperatureReceiver) this);
        }
    }
}
