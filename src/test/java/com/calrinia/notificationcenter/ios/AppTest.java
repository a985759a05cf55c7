package com.calrinia.notificationcenter.ios;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.calrinia.notificationcenter.ios.receiver.NotificationListener;
import com.calrinia.notificationcenter.ios.service.ControlCenterService;
import com.calrinia.notificationcenter.ios.service.NavigationService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.controlcenter.device.ScreenshotController;
import app.controlcenter.prefs.PreferenceUtils;

/**
 * Base of the app's tests: each test gets its application started afresh (the app's singletons
 * keep the first instance they see, so they are cleared and MyApplication.onCreate runs again),
 * plus the grants and steps the tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String START = "com.control.iso.action.startforeground";
    protected MyApplication app;

    @Before
    public void restartApp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        PreferenceUtils.instance = null;
        MyApplication.instance = null;
        ControlCenterService.instance = null;
        NavigationService.navigationService = null;
        ScreenshotController.instance = null;
        app.onCreate();
    }

    /** PreferenceUtils' store, and AppPreferences' one. */
    protected PreferenceUtils prefs() {
        return PreferenceUtils.getInstance(app);
    }

    protected SharedPreferences appPrefs() {
        return app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /** The overlay and write-settings permissions, both given or both refused. */
    protected void permit(boolean allowed) {
        ShadowSettings.setCanDrawOverlays(allowed);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Makes the app an enabled notification listener, as the system settings page does. */
    protected void grantNotificationAccess() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationListener.class.getName());
    }

    protected void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    /** Everything the main switch needs. */
    protected void grantAll() {
        permit(true);
        grantNotificationAccess();
        grant("android.permission.READ_PHONE_STATE", "android.permission.POST_NOTIFICATIONS");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app started (for a result or not), or null. */
    protected Intent nextStarted() {
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    protected Intent nextService() {
        return shadowOf(app).getNextStartedService();
    }

    protected static String target(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays the view out at the given size, as its window would. */
    protected static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, height == 0 ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    protected static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        touch(view, now, now, action, x, y);
    }

    protected static void touch(View view, long downTime, long eventTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The first view under root (itself included) of the type that matches. */
    protected static <T extends View> T find(View root, Class<T> type, Predicate<T> match) {
        if (type.isInstance(root) && match.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An installed app with one launcher activity. */
    protected ComponentName installApp(String packageName, String activity, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(packageName, activity);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        return component;
    }

    /** ControlCenterService started by the given action, as the main switch starts it. */
    protected ServiceController<ControlCenterService> startService(String action) {
        ServiceController<ControlCenterService> controller = Robolectric.buildService(ControlCenterService.class,
                new Intent(app, ControlCenterService.class).setAction(action)).create().startCommand(0, 1);
        idle();
        return controller;
    }

    /** Turns the device to landscape and hands the service the new configuration, as the system does. */
    protected static Configuration turnToLandscape(ControlCenterService service) {
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        shadowOf(wm.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        Configuration config = new Configuration(service.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        service.onConfigurationChanged(config);
        return config;
    }

    /** Hands the running service one more start with this action, as the app's screens send it. */
    protected void command(ControlCenterService service, String action) {
        service.onStartCommand(new Intent(app, ControlCenterService.class).setAction(action), 0, 2);
        idle();
    }

    /** The running service with its panel open (permissions held, page tasks run at once). */
    protected ControlCenterService openPanel() {
        permit(true);
        grantNotificationAccess();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ControlCenterService service = startService(START).get();
        command(service, "com.control.iso.action.show");
        while (nextStarted() != null) {
            // Only what the test's own touches start is looked at.
        }
        return service;
    }

    protected List<View> windows() {
        ShadowWindowManagerImpl shadow = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return shadow.getViews();
    }

    /** The capture consent screen's answer: a projection token, as the system hands it back. */
    protected static Intent captureConsent() {
        Binder token = new Binder();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return token;
                        case "canProjectVideo":
                        case "isValid":
                            return true;
                        case "applyVirtualDisplayFlags":
                            return args[0];
                        case "canProjectAudio":
                        case "canProjectSecureVideo":
                            return false;
                        case "getTaskId":
                            return -1;
                        default:
                            return null;
                    }
                });
        token.attachInterface(projection, IMediaProjection.class.getName());
        Bundle extras = new Bundle();
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token);
        return new Intent().putExtras(extras);
    }
}
