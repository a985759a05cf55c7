/*
 * Runs as a foreground service that owns two overlay windows: a small floating bar on a screen
 * edge and the full control panel (ControlCenterView). onCreate builds the ongoing notification,
 * the bar view and its OverlayWindowManager, and registers a receiver that tracks screen-recording
 * start and stop broadcasts. onStartCommand then branches on the intent action: data, wallpaper
 * and type updates refresh cached state and return early, while other starts reload every bar
 * preference, attach and place the bar, and add the panel hidden. Bar actions go through
 * performAction, which either opens the panel via showControlCenter or sends key actions through
 * requestAccessibility to NavigationService. onDestroy removes both windows, unregisters the
 * receivers and clears the static instance.
 */
package com.calrinia.notificationcenter.ios.service;

import wallpaper.WallpaperStore;
import utils.OverlayWindowHelper;
import utils.PermissionChecker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;

import com.calrinia.notificationcenter.ios.MyApplication;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.AccessibilityServiceActivity;
import com.calrinia.notificationcenter.ios.activities.HideControlActivity;
import com.calrinia.notificationcenter.ios.activities.ScreenShotActivity;
import com.calrinia.notificationcenter.ios.activities.screenRecord.ScreenRecordActivity;
import com.calrinia.notificationcenter.ios.activities.ShowControlActivity;
import com.calrinia.notificationcenter.ios.activities.main.MainActivity;
import com.calrinia.notificationcenter.ios.activities.splash.SplashActivity;

import listener.BubbleClickListener;
import app.controlcenter.device.DeviceControllers;
import device.HomeNavigator;
import app.controlcenter.device.MusicController;
import app.controlcenter.prefs.AppConfig;
import app.controlcenter.prefs.PreferenceUtils;
import app.controlcenter.ui.ControlCenterView;
import app.ui.overlay.FloatingBubbleView;
import app.ui.overlay.OverlayWindowManager;

import java.util.ArrayList;
import java.util.Objects;

import model.ActionItem;
import common.TouchGestureListener;
import common.TrackItem;

public class ControlCenterService extends Service implements ControlCenterView.BackButtonListener {
    /**
     * Set on the first onStartCommand and cleared in onDestroy, so it is null before the first
     * start command and after destruction.
     */
    public static ControlCenterService instance;
    public Notification notification;
    /**
     * Both are decoded from Base64 strings by loadWallpaper; they stay null, or keep their earlier
     * values, while the stored wallpaper string is empty.
     */
    public Bitmap wallpaperBitmap, blurBitmap;
    public WindowManager windowManager;
    public DeviceControllers systemHelper;
    public ControlCenterView controlCenterView;
    public Vibrator vibrator;
    /**
     * Reloaded from the "vibration" preference on each full start command; performAction checks it
     * before vibrating.
     */
    public boolean vibrationEnabled = true;
    public MyApplication application;
    /**
     * Set by plain assignment from application.apps, so after a start command it refers to the
     * same list object as the application.
     */
    public ArrayList<ActionItem> items = new ArrayList<>();
    public MusicController listenerManager;
    public TrackItem stateHolder;
    public FloatingBubbleView floatingView;
    public ImageView floatingIcon;
    public OverlayWindowManager floatingWindowManager;
    public OverlayWindowManager.BubbleShapeConfig moveConfig;
    /**
     * Read from preferences on each full start. Width and height are percentages of the chathead
     * size dimensions, opacity is a percentage turned into window alpha, and barPosition picks the
     * placement branch (0 to 3). The action fields default to 1026 for up and 1029 for the others.
     */
    public int floatingViewWidth, floatingViewHeight,
            floatingViewOpacity,
            color,
            barPosition,
            actionUp,
            actionDown,
            actionLeft,
            actionLongClick;
    public ScreenRecordingReceiver screenRecordingReceiver;
    public boolean hideInFullScreen;
    /**
     * -1 is the default that the "pos_x" and "pos_y" reads fall back to when no value is stored.
     */
    public int posX = -1;
    public int posY = -1;
    /**
     * Starts at 0, but every read in onStartCommand falls back to 1 when "wallpaper_type" is not
     * stored.
     */
    public int wallpaperType = 0;
    public boolean blurEnabled;
    public String wallpaperData;
    public String blurredWallpaperData;
    /**
     * Changed only by ScreenRecordingReceiver; performAction code 1032 reads it to choose between
     * stopping and starting a recording.
     */
    public AppConfig.RecordingState recordingState = AppConfig.RecordingState.STOPPED;
    /** The bar action that requestAccessibility runs through the accessibility service. */
    public int accessibilityAction;

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service, so binding is refused.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass configuration changes to ControlCenterView
        if (controlCenterView != null) {
            // The panel is null until onCreate has write-settings permission or showControlView
            // creates it, hence the guard. dispatchConfigurationChanged pushes the new
            // configuration down the panel's view tree.
            controlCenterView.dispatchConfigurationChanged(newConfig);

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stateHolder = new TrackItem();
        OverlayWindowHelper.init(this);
        systemHelper = DeviceControllers.getInstance(this);
        listenerManager = new MusicController(this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        String notificationListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        // The secure setting holds a colon-separated list of component names. contains() does a
        // substring test on the package name, so any listed component whose name includes this
        // package counts.
        boolean isEnabled = notificationListeners != null && notificationListeners.contains(getPackageName());
        if (isEnabled) {
            // Listening starts only when this package is an enabled notification listener;
            // otherwise showControlCenter sends the user to the listener settings later.
            listenerManager.startListening();
        }
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // From Android 12 (S) every PendingIntent must declare its mutability, so FLAG_IMMUTABLE
        // is added there; older releases get UPDATE_CURRENT alone.
        int pendingIntentFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        Intent startApp = new Intent(this, MainActivity.class);
        startApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // All three PendingIntents use request code 0, but they target different activity classes,
        // so the system keeps them apart instead of merging them.
        PendingIntent contentIntent = PendingIntent.getActivity(
                this, 0, startApp, pendingIntentFlags);

        // PendingIntent Button Show
        Intent showIntent = new Intent(this, ShowControlActivity.class);
        showIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent showPendingIntent = PendingIntent.getActivity(
                this, 0, showIntent, pendingIntentFlags);
        // PendingIntent Button Hide
        Intent hideIntent = new Intent(this, HideControlActivity.class);
        hideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent hidePendingIntent = PendingIntent.getActivity(
                this, 0, hideIntent, pendingIntentFlags);
        // The same channel id is used for the builder, the channel and setChannelId; all three
        // must match or the notification has no valid channel on Android 8+.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "cc_channel_01");
        mBuilder.setContentTitle(getResources().getString(R.string.app_name));
        String tickerText = getResources().getString(R.string.app_name) + " is running";
        mBuilder.setTicker(tickerText);
        mBuilder.setContentText(getString(R.string.notification_notice));
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentIntent(contentIntent);
        // The minimum priority, which only affects releases before notification channels.
        mBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
        mBuilder.setOngoing(true);
        // Action buttons show in the order they are added: hide first, then show.
        mBuilder.addAction(new NotificationCompat.Action(0, getString(R.string.str_hide), hidePendingIntent));
        mBuilder.addAction(new NotificationCompat.Action(0, getString(R.string.str_show), showPendingIntent));
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel notificationChannel = new NotificationChannel("cc_channel_01", getString(R.string.app_name), importance);
        notificationChannel.setDescription(getString(R.string.app_name));
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.enableVibration(true);
        notificationChannel.setVibrationPattern(new long[]{
                100,
                200,
                300,
                400,
                500,
                400,
                300,
                200,
                400
        });
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists keeps the user's settings, so a later change
        // to importance or vibration here has no effect on an installed channel.
        mNotificationManager.createNotificationChannel(notificationChannel);
        mBuilder.setChannelId("cc_channel_01");
        // Built once here; onStartCommand hands this same object to startForeground on every
        // start.
        notification = mBuilder.build();
        // Inflated with no parent and then wrapped in FloatingBubbleView. floatingIcon is the
        // image whose drawable onStartCommand later recolors.
        final FrameLayout rootView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.floatingview_layout, null, false);
        floatingIcon = rootView.findViewById(R.id.floating_view_icon);
        // The bar is created even when overlay permission is missing; it is only attached in
        // onStartCommand after both permission checks pass.
        floatingView = new FloatingBubbleView(ControlCenterService.this);
        floatingView.addView(rootView);
        floatingView.setOnClickListener(new BubbleClickListener() {
        });

        floatingView.setOnLongPressListener(new FloatingBubbleView.LongPressListener() {
        });


        floatingView.setOnMoveAcceptedListener(new FloatingBubbleView.MoveAcceptedListener() {
        });
        // Each touch goes to the panel view first, then to TouchGestureListener, whose return
        // value decides whether the bar consumes the event. The panel field is read at touch time,
        // not captured here.
        floatingView.setOnTouchListener(new TouchGestureListener(this) {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dispatch all touch events to ControlCenterView
                controlCenterView.onTouchEvent(event);
                return super.onTouch(v, event);
            }
        });
        floatingWindowManager = new OverlayWindowManager(ControlCenterService.this);
        moveConfig = new OverlayWindowManager.BubbleShapeConfig();
        // moveConfig is passed to every addBubble call in onStartCommand, so this scale applies
        // each time the bar is attached.
        moveConfig.scale = 1.4142f;
        PermissionChecker.init(windowManager);
        // Without write-settings permission no panel is made here and SplashActivity opens
        // instead. A service has no task of its own, so the activity needs FLAG_ACTIVITY_NEW_TASK.
        if (Settings.System.canWrite(this)) {
            controlCenterView = new ControlCenterView(this);
        } else {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // The recording receiver is created and registered only when overlay permission exists at
        // creation time; onDestroy checks for null before unregistering it.
        if (Settings.canDrawOverlays(this)) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            screenRecordingReceiver = new ScreenRecordingReceiver();
            // A failed registration is only logged, so onCreate still finishes and the bar still
            // works without recording updates.
            try {

                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.goat.controlcenter.ios.screenrecording.services.action.startrecording");
                    intentFilter.addAction("com.goat.controlcenter.ios.screenrecording.services.action.stoprecording");
                    // From API 33 a receiver of the app's own broadcasts must say it is not exported.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        registerReceiver(screenRecordingReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        registerReceiver(screenRecordingReceiver, intentFilter);
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first started instance is recorded. Later starts keep the existing reference
        // until the service is destroyed.
        if (instance == null) {
            // Later starts keep the first reference; onDestroy resets it so a recreated service
            // records itself again.
            instance = ControlCenterService.this;
        }
        // A null intent, which is what a sticky restart delivers, or a missing extra both count as
        // true; only an explicit false removes the bar after setup.
        boolean isShowIcon = intent == null || intent.getBooleanExtra("is_show_icon", true);
        // Called on every start before the action checks, so every path, including the stop path,
        // goes to the foreground first.
        startForeground(101, notification);
        // Read on every start because the update branches below call loadApps on it.
        application = MyApplication.instance;
        if (intent != null && intent.getAction() != null && intent.getAction().equals("com.control.iso.action.stopforeground")) {
            Log.i("ControlCenterService", "Stop Service");
            // stopForeground(true) also removes the notification; stopSelf then leads to
            // onDestroy, which removes both windows.
            stopForeground(true);
            stopSelf();
            return START_STICKY;
        } else if (intent != null && intent.getAction() != null && intent.getAction().equals("com.control.iso.action.updatedata")) {
            Log.i("ControlCenterService", "Update Service DATA");
            // Refreshes the app list only; the bar and panel windows are left as they are.
            application.loadApps();
            items = application.apps;
            return START_STICKY;
        } else if (intent != null && intent.getAction() != null && intent.getAction().equals("com.control.iso.action.updatewallapper")) {
            Log.i("ControlCenterService", "Update Wallaper");
            // The wallpaper bitmaps are reloaded before the type is read, so the panel never sees
            // a new type paired with old bitmaps from this path.
            loadWallpaper();
            wallpaperType = PreferenceUtils.getInstance(this).getInt("wallpaper_type", 1);
            return START_STICKY;
        } else if (intent != null && intent.getAction() != null && intent.getAction().equals("com.control.iso.action.updatewallapper.type")) {

            wallpaperType = PreferenceUtils.getInstance(this).getInt("wallpaper_type", 1);
            return START_STICKY;
        }

        else if (intent != null && intent.getAction() != null && intent.getAction().equals("com.control.iso.setup.mode.on")) {
            // The setup-mode actions have no return, so they fall through to the full setup below.
            floatingView.setIsMoveToSetting(true);

        } else if (intent != null && intent.getAction() != null && intent.getAction().equals("com.control.iso.setup.mod.off")) {
            floatingView.setIsMoveToSetting(false);
        }
        // Full path: reloads wallpaper, saved position and app list, then configures the bar only
        // if both permissions are granted.
        loadWallpaper();
        wallpaperType = PreferenceUtils.getInstance(this).getInt("wallpaper_type", 1);
        posX = PreferenceUtils.getInstance(this).getInt("pos_x", -1);
        posY = PreferenceUtils.getInstance(this).getInt("pos_y", -1);
        application.loadApps();
        items = application.apps;
        // Both overlay and write-settings permission are required; if either is missing, the else
        // branch stops the service.
        if (Settings.canDrawOverlays(this) && Settings.System.canWrite(this)) {
                try {
                    // If attaching fails, all bubbles are removed and the bar is attached once
                    // more; that retry is not caught, so a second failure leaves onStartCommand.
                    floatingWindowManager.addBubble(floatingView, moveConfig);
                    floatingView.setScale(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    floatingWindowManager.removeAllBubbles();
                    floatingWindowManager.addBubble(floatingView, moveConfig);
                    floatingView.setScale(1);
                }

                // Adds the panel window hidden. On a repeat start the view is already attached, so
                // addView throws and showControlView logs it.
                showControlView(false);
                actionUp = PreferenceUtils.getInstance(this).getInt("action_up", 1026);
                actionDown = PreferenceUtils.getInstance(this).getInt("action_down", 1029);
                actionLeft = PreferenceUtils.getInstance(this).getInt("action_left", 1029);
                actionLongClick = PreferenceUtils.getInstance(this).getInt("action_long_click", 1029);
                hideInFullScreen = PreferenceUtils.getInstance(this).getBoolean("hide_in_full_screen", false);
                PreferenceUtils.getInstance(this).getBoolean("shadow", true);
                vibrationEnabled = PreferenceUtils.getInstance(this).getBoolean("vibration", true);
                PreferenceUtils.getInstance(this).getInt("vibration_strength", 50);
                floatingViewWidth = PreferenceUtils.getInstance(this).getInt("floatingview_width", AppConfig.BarSize.DEFAULT_WIDTH);
                floatingViewHeight = PreferenceUtils.getInstance(this).getInt("floatingview_height", AppConfig.BarSize.DEFAULT_HEIGHT);
                PreferenceUtils.getInstance(this).getInt("floating_view_margin", 5);
                color = PreferenceUtils.getInstance(this).getInt("color", AppConfig.Colors.DEFAULT_COLOR);
                floatingViewOpacity = PreferenceUtils.getInstance(this).getInt("floatingview_opacity", 70);
                barPosition = PreferenceUtils.getInstance(this).getInt("bar_position", 2);

                // Resize and place the floating bar according to its size, opacity and screen edge
                FloatingBubbleView bubble = floatingView;
                WindowManager.LayoutParams params = bubble.windowParams;
                // Opacity is a percentage: the default 70 gives alpha 0.7.
                params.alpha = floatingViewOpacity / 100f;
                Context bubbleContext = bubble.context;
                // marginSize is twice the margin in pixels. For example, a resource value of 5 at
                // density 2.0 gives marginSize 20 and bubble.margin -10.
                int marginSize = (int) (bubbleContext.getResources().getInteger(R.integer.floating_view_margin_dp) * 2
                        * bubbleContext.getResources().getDisplayMetrics().density);
                // Width scales the chathead width dimension by a percentage: 100 keeps it, 50
                // halves it.
                int bubbleWidth = (int) (floatingViewWidth / 100f * bubble.getResources().getDimension(R.dimen.chathead_size_w));
                bubble.margin = -(int) (bubbleContext.getResources().getInteger(R.integer.floating_view_margin_dp)
                        * bubbleContext.getResources().getDisplayMetrics().density);
                bubble.position = barPosition;
                // The height includes both margins. Because the bar is offset by the negative
                // margin, one margin's worth sits past the screen edge.
                int bubbleHeight = marginSize + (int) (floatingViewHeight / 100f * bubble.getResources().getDimension(R.dimen.chathead_size_h));
                Log.e("ControlCenterView", "icon updatePosition");
                DisplayMetrics metrics = bubble.metrics;
                // Positions 1 and 2 swap width and height so the bar stands upright on a side
                // edge. Example for 2: a 1080x2340 screen, bubbleHeight 60, bubbleWidth 300 and
                // margin -10 give x = 1080-60+10 = 1030 and y = (2340-300)/2 = 1020.
                if (bubble.position == 0) {
                    params.width = bubbleWidth;
                    params.height = bubbleHeight;
                    params.x = (metrics.widthPixels - bubbleWidth) / 2;
                    params.y = bubble.margin;
                } else if (bubble.position == 1) {
                    params.width = bubbleHeight;
                    params.height = bubbleWidth;
                    params.x = bubble.margin;
                    params.y = (metrics.heightPixels - bubbleWidth) / 2;
                } else if (bubble.position == 2) {
                    params.width = bubbleHeight;
                    params.height = bubbleWidth;
                    params.x = metrics.widthPixels - bubbleHeight - bubble.margin;
                    params.y = (metrics.heightPixels - bubbleWidth) / 2;
                } else if (bubble.position == 3) {
                    params.width = bubbleWidth;
                    params.height = bubbleHeight;
                    params.x = metrics.widthPixels - bubbleWidth;
                    params.y = metrics.heightPixels + 20;
                }
                try {
                    // updateViewLayout throws if the bar is not attached; the exception is only
                    // logged, so the rest of setup still runs.
                    bubble.windowManager.updateViewLayout(bubble, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The icon is chosen from barPosition; any value other than 1, 2 or 3 gets the
                // bottom drawable.
                if (barPosition == 2) {
                    floatingIcon.setImageResource(R.drawable.cc_bar_right);
                } else if (barPosition == 1) {
                    floatingIcon.setImageResource(R.drawable.cc_bar_left);
                } else if (barPosition == 3) {
                    floatingIcon.setImageResource(R.drawable.cc_bar_top);
                } else {
                    floatingIcon.setImageResource(R.drawable.cc_bar_bottom);
                }
                // The window manager mode is chosen by the hide-in-full-screen preference.
                if (hideInFullScreen) {
                    floatingWindowManager.setMode(3);
                } else {
                    floatingWindowManager.setMode(1);
                }
                // The cast requires each bar drawable to be a shape drawable; any other drawable
                // type would throw ClassCastException here.
                GradientDrawable mDrawable = (GradientDrawable) floatingIcon.getDrawable();
                mDrawable.setColor(color);
                // The bar is configured fully before it is removed, so a later start with the icon
                // shown reuses these settings. WindowManager throws IllegalArgumentException for a
                // view that is not attached, which is why only that exception is caught.
                if (!isShowIcon) {
                    if (floatingWindowManager != null) {
                        try {
                            floatingWindowManager.removeAllBubbles();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        windowManager.removeView(floatingView);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                }
                // The show action runs only after the full setup. Write permission is checked
                // again because it can be revoked after onCreate.
                if (intent != null && intent.getAction() != null && intent.getAction().equals("com.control.iso.action.show")) {
                    PreferenceUtils.getInstance(this).putBoolean("is_enable", true);

                    if (controlCenterView != null) {
                        if (Settings.System.canWrite(this)) {
                            controlCenterView.setShowed(true);
                            Log.d("UDLay", "onStartCommand + init data true");
                            controlCenterView.updateContent(true, true);
                            showControlCenter();

                            // Forces full opacity on these panel parts each time the panel is
                            // shown through this action.
                            if (controlCenterView.rootView != null) {
                                controlCenterView.rootView.setAlpha(1f);
                                controlCenterView.wallpaperView.setAlpha(1f);
                                controlCenterView.arrowContainer.setAlpha(1f);
                                controlCenterView.positionLayout.setAlpha(1f);
                            }
                        } else {
                            PermissionChecker.requestWriteSettings(this);
                        }
                    }
                }
        } else {
            // Reached when a permission is missing, so the service does not keep running without a
            // bar.
            stopForeground(true);
            stopSelf();
        }
        // START_STICKY lets the system recreate the service after a kill, with a null intent,
        // which then takes the full setup path with the icon shown.
        return START_STICKY;
    }

    /**
     * Creates the panel and window manager lazily. With false it attaches the panel hidden (GONE);
     * with true it makes the attached panel visible and hides the bar through alpha 0 rather than
     * removing it.
     */
    public final void showControlView(boolean show) {
        if (controlCenterView == null) controlCenterView = new ControlCenterView(this);
        if (windowManager == null) windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (!show) {
            try {
                Log.e("ControlCenterView", "addWallpaperView");
                // Uses the panel's own service reference to reach the window manager, which is
                // this service's field.
                controlCenterView.service.windowManager.addView(controlCenterView, controlCenterView.buildWindowParams());
                controlCenterView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d("ControlCenterView", "updateControlCenterView");
            // The showed flag is set directly here, unlike the start-command path, which calls
            // setShowed.
            controlCenterView.showed = true;
            try {
                controlCenterView.setVisibility(View.VISIBLE);
                controlCenterView.service.floatingView.setAlpha(0f);
            } catch (Exception e) {
                Log.e("ControlCenterView", e.toString());
            }
        }
    }

    /**
     * The code is stored first, because requestAccessibility reads accessibilityAction instead of
     * taking a parameter. Every code vibrates for 80 ms unless vibration is off or the code is
     * 1029; codes missing from the switch do nothing else.
     */
    public final void performAction(int actionCode) {
        accessibilityAction = actionCode;
        if (vibrationEnabled && actionCode != 1029) {
            vibrator.vibrate(80);
        }
        switch (actionCode) {
            case 1002:
                Log.d("ntt", "doAction: ACTION.LOCK_KEY");
                // These key actions all go through requestAccessibility, which runs them through
                // NavigationService, or opens AccessibilityServiceActivity while it is off.
                requestAccessibility();


                break;
            case 1026:
                Log.d("ntt", "doAction: showControlCenter");
                showControlCenter();
                break;
            case 1018:
                Log.d("ntt", "doAction: ACTION.NOTIFICATION_KEY");
                requestAccessibility();

                break;
            case 1031:
                Log.d("ntt", "doAction: ACTION.QUICK_SETTING_KEY");
                requestAccessibility();

                break;
            case 1023:
                Log.d("ntt", "doAction: ACTION.POWER_KEY");
                requestAccessibility();
                break;
            case 1019:
                Log.d("ntt", "doAction: ACTION.RECENT_KEY");
                requestAccessibility();
                break;
            case 1022:
                Log.d("ntt", "doAction: ACTION.BACK_ACTION_KEY");
                requestAccessibility();
                break;
            case 1030:
                // Go to the home screen
                HomeNavigator navigator = systemHelper.navigator;
                try {
                    Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    homeIntent.addCategory(Intent.CATEGORY_HOME);
                    navigator.context.startActivity(homeIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1032:
                // Screen record, as the panel's record tile does: stops a running recording,
                // otherwise opens ScreenRecordActivity to start one.
                if (recordingState == AppConfig.RecordingState.RECORDING) {
                    // The command extra tells ScreenRecorderService what to do;
                    // startForegroundService is used because that service is started while the app
                    // may be in the background.
                    startForegroundService(new Intent(this, ScreenRecorderService.class).putExtra("com.control.iso.screen.record.COMMAND", 1));
                } else {
                    startActivity(new Intent(this, ScreenRecordActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            case 1021:
                Log.d("ntt", "ACTION.SCREENSHOT_KEY");
                // From API 28 (P) the screenshot code goes through requestAccessibility like the
                // key actions; older releases open ScreenShotActivity instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    requestAccessibility();
                } else {
                    Intent screenShotActivity = new Intent(this, ScreenShotActivity.class);
                    screenShotActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(screenShotActivity);
                }
                break;

        }
    }

    /**
     * Both the plain and blurred strings are loaded, but decoding runs only when the plain one is
     * non-empty. Base64.decode throws on malformed input, and BitmapFactory.decodeByteArray
     * returns null for bytes that are not an image.
     */
    public final void loadWallpaper() {
        blurEnabled = PreferenceUtils.getInstance(this).getBoolean("is_blur", false);
        wallpaperData = WallpaperStore.loadWallpaper(this, false);
        blurredWallpaperData = WallpaperStore.loadWallpaper(this, true);
        if (!Objects.equals(wallpaperData, "")) {
            byte[] bytes = Base64.decode(wallpaperData, Base64.DEFAULT);
            wallpaperBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            byte[] blurBytes = Base64.decode(blurredWallpaperData, Base64.DEFAULT);
            blurBitmap = BitmapFactory.decodeByteArray(blurBytes, 0, blurBytes.length);
        }
    }

    /**
     * Forwards the last stored action to NavigationService when that service is both enabled in
     * settings and running. Otherwise it opens AccessibilityServiceActivity so the user can turn
     * it on.
     */
    public final void requestAccessibility() {
        boolean accessibilityFound = false;
        int accessibilityEnabled = 0;
        try {
            // A missing setting leaves accessibilityEnabled at 0, which skips the lookup and
            // counts as not enabled.
            accessibilityEnabled = Settings.Secure.getInt(getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException ignored) {
        }

        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    // The list holds colon-separated "package/class" names; the comparison ignores
                    // case and needs an exact full-name match.
                    if (accessibilityService.equalsIgnoreCase("com.calrinia.notificationcenter.ios/com.calrinia.notificationcenter.ios.service.NavigationService")) {
                        accessibilityFound = true;
                        break;
                    }
                }
            }
        }
        if (!accessibilityFound) {
            Log.d("ControlCenterService", "performGlobalAction: !isAccessibilityEnabled()");
            Intent accessibilityIntent = new Intent(this, AccessibilityServiceActivity.class);
            accessibilityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(accessibilityIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if (NavigationService.navigationService == null) {
            Log.d("ControlCenterService", "performGlobalAction: NavigationService.navigationService == null");
            Intent accessibilityIntent = new Intent(this, AccessibilityServiceActivity.class);
            accessibilityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(accessibilityIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // This sends whatever performAction stored last; a direct call without performAction
            // sends the previous code, or 0 if none was ever set.
            NavigationService.navigationService.performAction(accessibilityAction);
        }
    }

    /**
     * Uses the same substring check as onCreate. With listener access it restarts listening and
     * shows the panel; without it, it opens the system notification-listener settings from the
     * service context.
     */
    public final void showControlCenter() {
        Log.d("ntt", "showControlCenter");
        String notificationListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        boolean isEnabled = notificationListeners != null && notificationListeners.contains(getPackageName());
        if (isEnabled) {
            listenerManager.startListening();
            showControlView(true);
        } else {
            Intent settingsIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(settingsIntent);
        }
    }

    @Override
    public void onDestroy() {
        // Called without a null check; the controller is created in onCreate.
        listenerManager.stopListening();
        if (floatingWindowManager != null) {
            try {
                // Bubbles are removed before the panel window, and only IllegalArgumentException,
                // which comes from views that are not attached, is ignored.
                floatingWindowManager.removeAllBubbles();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (controlCenterView != null) {
            // The panel window and its clock go with the service.
            controlCenterView.handler.removeCallbacksAndMessages(null);
            try {
                // removeViewImmediate detaches the panel synchronously, so it is gone before the
                // receivers below are unregistered.
                windowManager.removeViewImmediate(controlCenterView);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // All three unregister calls share one try, so the first one that throws ends the block
        // and the later ones are skipped.
        try {
            if (screenRecordingReceiver != null) {
                unregisterReceiver(screenRecordingReceiver);
            }
            if (controlCenterView != null) {
                controlCenterView.service.unregisterReceiver(controlCenterView.batteryReceiver);
                if (controlCenterView.wifiReceiver != null) {
                    controlCenterView.service.unregisterReceiver(controlCenterView.wifiReceiver);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared last so that a recreated service records itself on its first start command.
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onBackButtonPressed() {
        // Hands the back press to the panel's animated dismissal.
        controlCenterView.dismissWithAnim();
    }

    /**
     * Registered only for the start and stop recording actions. The start action sets RECORDING,
     * any other action sets STOPPED, and the panel's recording view is updated with the new state
     * either way.
     */
    public final class ScreenRecordingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), "com.goat.controlcenter.ios.screenrecording.services.action.startrecording")) {
                recordingState = AppConfig.RecordingState.RECORDING;
                controlCenterView.setRecordingView(recordingState);
            } else {
                recordingState = AppConfig.RecordingState.STOPPED;
                controlCenterView.setRecordingView(recordingState);
            }
        }
    }
}
