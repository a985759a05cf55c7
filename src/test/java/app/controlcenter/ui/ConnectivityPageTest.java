/*
 * Robolectric tests of the panel's third pager page, the connectivity tiles. Each test opens the
 * panel through the shared AppTest helpers and fakes device state through Robolectric shadows. It
 * then checks either the tiles' status text and background resource or the intent a tile click
 * starts. The last test repeats checks after a landscape turn and a switch to night mode, to show
 * the page still answers after configuration changes.
 */
package app.controlcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.service.ControlCenterService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSettings;

/** The panel's connectivity page: airplane, Wi-Fi, cellular, Bluetooth, hotspot and VPN tiles. */
public class ConnectivityPageTest extends AppTest {
    private ControlCenterService service;
    private SystemControlView page;

    @Before
    public void setUp() {
        service = openPanel();
        // The page under test is the panel's radioPage; the tests that move the pager select index
        // 2 to show it.
        page = service.controlCenterView.radioPage;
    }

    /**
     * The tile colour is the background of the icon's parent, so this returns the drawable
     * resource that background was created from, as Robolectric's shadow recorded it.
     */
    private int background(android.view.View view) {
        return shadowOf(((android.view.View) view.getParent()).getBackground()).getCreatedFromResId();
    }

    @Test
    public void tilesShowTheDeviceState() {
        // Airplane, Wi-Fi, Bluetooth and a VPN transport on the active network are all switched
        // on; hotspot is left alone, so it is expected to read off.
        ShadowSettings.setAirplaneMode(true);
        ((WifiManager) service.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        BluetoothAdapter adapter = ((BluetoothManager) service.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);

        // The user turns to the connectivity page.
        service.controlCenterView.pager.setCurrentItem(2, false);
        idle();

        String on = service.getString(R.string.string_on);
        assertEquals(on, page.binding.tvStatusAirPlane.getText().toString());
        assertEquals(on, page.binding.tvStatusWifi.getText().toString());
        assertEquals(on, page.binding.tvStatusBluetooth.getText().toString());
        assertEquals(on, page.binding.tvStatusVpn.getText().toString());
        assertEquals(service.getString(R.string.string_off), page.binding.tvStatusPersonalHotspot.getText().toString());
        // On tiles are coloured per tile, orange for airplane and blue for Wi-Fi, while an off
        // tile uses the shared off background.
        assertEquals(R.drawable.control_item_setting_bg_orange, background(page.binding.imgAirPlain));
        assertEquals(R.drawable.control_item_setting_bg_blue, background(page.binding.imgWifi));
        assertEquals(R.drawable.control_item_setting_bg_off, background(page.binding.imgPersonalHotspot));
    }

    @Test
    public void tilesOpenOrSwitchTheirSetting() {
        page.binding.llAirPlain.performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, nextStarted().getAction());
        page.binding.llWifi.performClick();
        // The Wi-Fi start is read only after idle lets queued main-thread work run.
        idle();
        assertEquals(Settings.Panel.ACTION_WIFI, nextStarted().getAction());
        page.binding.llCellular.performClick();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, nextStarted().getAction());
        page.binding.llPersonalHotspot.performClick();
        // The hotspot tile targets the settings app's tether screen by class name rather than by
        // an action.
        assertEquals("com.android.settings.TetherSettings", target(nextStarted()));
        // Bluetooth off: from Android 13 apps ask the user to switch it on.
        page.binding.llBluetooth.performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, nextStarted().getAction());
    }

    @Test
    public void tilesStillWorkAfterTheDeviceTurns() {
        Configuration config = turnToLandscape(service);
        ShadowSettings.setAirplaneMode(true);
        command(service, "com.control.iso.action.show");
        service.controlCenterView.pager.setCurrentItem(2, false);
        // Lays the panel out at landscape size before the night-mode change arrives.
        layout(service.controlCenterView, 1920, 1080);
        // Later the system switches to dark mode, with the connectivity page showing.
        config.uiMode = Configuration.UI_MODE_TYPE_NORMAL | Configuration.UI_MODE_NIGHT_YES;
        service.onConfigurationChanged(config);
        // Fetched again after the change, so the checks hit the page the panel now holds even if
        // the change rebuilt it.
        page = service.controlCenterView.radioPage;
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(service.getString(R.string.string_on), page.binding.tvStatusAirPlane.getText().toString());
        page.binding.llCellular.performClick();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, nextStarted().getAction());
    }
}
