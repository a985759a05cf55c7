/*
 * Builds and shares one set of device controllers for the panel's pages. getInstance hands back
 * the same hub to every caller whose context resolves to the same application context, and each
 * hub passes that context to every controller it creates. The controllers are created once in the
 * constructor and exposed as final fields, so replacing one means building a new hub.
 */
package app.controlcenter.device;

import android.content.Context;

import device.HomeNavigator;

/**
 * The device-control hub of the panel: one set of controllers per application.
 */
public final class DeviceControllers {
    private static DeviceControllers instance;

    public final Context context;
    public final AirplaneController airplaneMode;
    public final WifiController wifiController;
    public final BluetoothController bluetoothController;
    public final DataController dataController;
    public final HotspotController hotspotController;
    public final DoNotDisturbController doNotDisturbController;
    public final BrightnessController brightnessController;
    public final VolumeReader volumeReader;
    public final VolumeController volumeController;
    public final AutoRotationReader autoRotationReader;
    public final FlashHolder flashHolder;
    public final AppLauncher appLauncher;
    public final HomeNavigator navigator;

    private DeviceControllers(Context context) {
        this.context = context;
        airplaneMode = new AirplaneController(context);
        wifiController = new WifiController(context);
        bluetoothController = new BluetoothController(context);
        dataController = new DataController(context);
        hotspotController = new HotspotController(context);
        doNotDisturbController = new DoNotDisturbController(context);
        brightnessController = new BrightnessController(context);
        volumeReader = new VolumeReader(context);
        volumeController = new VolumeController(context);
        autoRotationReader = new AutoRotationReader(context);
        // Each new hub makes its own CameraFlashController, which registers another torch callback
        // with the camera service.
        flashHolder = new FlashHolder(new CameraFlashController(context));
        appLauncher = new AppLauncher(context);
        navigator = new HomeNavigator(context);
    }

    /**
     * Returns the hub of the given context's application, building it on first use.
     */
    public static synchronized DeviceControllers getInstance(Context context) {
        // Keying on the application context lets pages pass an activity or service context and
        // still get the same hub.
        Context app = context.getApplicationContext();
        // The cached hub is replaced when its context is a different object from the one now
        // given, compared by reference.
        if (instance == null || instance.context != app) {
            instance = new DeviceControllers(app);
        }
        return instance;
    }

    /**
     * Holds the flashlight controller; the favourites page reads it through provider.
     */
    public static final class FlashHolder {
        public final CameraFlashController provider;

        public FlashHolder(CameraFlashController provider) {
            this.provider = provider;
        }
    }
}
