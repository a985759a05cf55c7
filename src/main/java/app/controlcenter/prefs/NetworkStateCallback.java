/*
 * Turns connectivity callbacks into in-process broadcasts: on availability and on loss it sets the
 * boolean extra NETWORK_AVAILABLE on the one Intent it was given and sends it through
 * LocalBroadcastManager. Because that Intent is reused, each call overwrites the previous value,
 * so receivers see only the latest state.
 */
package app.controlcenter.prefs;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.calrinia.notificationcenter.ios.MyApplication;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final MyApplication application;
    public final Intent intent;

    public NetworkStateCallback(MyApplication application, Intent intent) {
        this.application = application;
        this.intent = intent;
    }
    @Override
    public void onAvailable(Network network) {
        intent.putExtra("NETWORK_AVAILABLE", true);
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        intent.putExtra("NETWORK_AVAILABLE", false);
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
    }

    @Override
    public void onUnavailable() {
        // Only the parent callback runs here; no broadcast is sent when no network was found.
        super.onUnavailable();

    }
}
