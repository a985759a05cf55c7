/*
 * Runs the control panel as a full-screen overlay for the ControlCenterService that constructs it.
 * The constructor sizes the window, inflates the content, loads the exit animations and builds the
 * three pages of a vertical ViewPager2. While the finger drags, onTouchEvent moves rootView and
 * fades the wallpaper, arrow and page dots by the finger's distance from the bar edge; on release,
 * the measured velocity decides between dismissWithAnim and snapping back open. Closing chains a
 * slide-out animation into a wallpaper fade whose end calls dismiss. updateContent repaints the
 * wallpaper and the current page and restarts the one-second status tick and the battery and Wi-Fi
 * receivers, and a rotation rebuilds everything through the same steps.
 */
package app.controlcenter.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.calrinia.notificationcenter.ios.MyApplication;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.service.ControlCenterService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import utils.AppHelper;
import wallpaper.WallpaperStore;
import util.PageAdapter;
import util.WallpaperLoader;
import app.controlcenter.device.DeviceControllers;
import app.controlcenter.device.ScreenshotController;
import app.controlcenter.prefs.AppConfig;
import app.controlcenter.prefs.PreferenceUtils;

/**
 * The panel: a full-screen overlay window with the status strip and a vertical pager of three
 * pages (favourites, music, connectivity). It follows the finger while it opens and closes.
 */
public final class ControlCenterView  extends RelativeLayout implements ControlCenterHost{
    /**
     * Holds the first panel constructed; later constructions never replace it, so it can refer to
     * a panel other than the newest one.
     */
    public static ControlCenterView instance;

    /**
     * The page list built by the latest updateContent(..., true), in pager order: favourites,
     * music, connectivity. The constructor's own adapter list is a local and is not stored here.
     */
    public List<View> pages;

    /**
     * Receives one back press. It is set to the service when a drag ends and cleared by dismiss,
     * by detach and after it fires.
     */
    public BackButtonListener backButtonListener;
    /**
     * One object shared by initWindowParams and buildWindowParams, which both write into it;
     * setupContentView reads its width and height.
     */
    public WindowManager.LayoutParams windowParams;
    public DisplayMetrics displayMetrics;
    /**
     * Full display size including system bars (getRealMetrics); it alone sizes the window.
     */
    public DisplayMetrics realMetrics;
    /**
     * The constructing context, cast to ControlCenterService. It supplies the window manager, the
     * bar position, the wallpaper state and the floating view.
     */
    public final ControlCenterService service;

    public Animation slideBottomIn;
    /**
     * The four slide-outs share one listener that chains into controlFadeOut; which one runs is
     * chosen by dismissWithAnim from the bar position.
     */
    public Animation slideBottomOut;
    public Animation slideTopOut;
    public Animation slideLeftOut;
    public Animation slideRightOut;
    public Animation controlFadeOut;
    public Animation soundFadeOut;

    public Animation screenTimeoutOut;
    public Animation screenTimeoutOutLand;
    public Animation screenTimeoutOutTablet;

    public Animation brightnessOut;
    public Animation brightnessOutLand;
    public Animation brightnessOutTablet;
    /**
     * showToggleStatus uses statusAnim when the text is hidden and statusAnim2 when it is already
     * showing; each hides the text when it ends.
     */
    public Animation statusAnim;
    public Animation statusAnim2;
    public Animation emptyAnim;

    /**
     * The sliding panel body. It is translated by the drag, and the out-animations run on it.
     */
    public View rootView;
    /**
     * Full-screen backdrop whose alpha follows the drag; it fades with controlFadeOut after the
     * body slides away.
     */
    public ImageView wallpaperView;
    public ViewPager2 pager;
    public MusicControlView audioPage;
    public com.calrinia.notificationcenter.ios.customview.FavouriteControlView favouritePage;
    public SystemControlView radioPage;
    public TelephonyManager telephonyManager;
    public WifiRssiReceiver wifiReceiver;
    /**
     * True while the panel is open or being dragged open; updateContent repaints the wallpaper
     * only while it is set.
     */
    public boolean showed = false;
    public ImageView favouriteIcon;
    public ImageView musicIcon;
    public ImageView radioIcon;
    public ImageView batteryIcon;
    public ImageView networkIcon;
    public ImageView simIcon;
    public ImageView sim2Icon;
    public TextView statusText;
    public TextView timeText;
    /**
     * Page position dots, faded together with arrowContainer.
     */
    public LinearLayout positionLayout;

    public ConstraintLayout arrowContainer;
    /**
     * The no-argument Handler binds to the constructing thread's looper. It drives the one-second
     * status tick, and updateContent clears all of its messages before each restart.
     */
    public final Handler handler = new Handler();

    /**
     * Copied from the window params by setupContentView; used as the drag ranges and the velocity
     * thresholds.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * Collects the MOVE events of the current drag. onTouchEvent sets it to null at the end of
     * each gesture, and updateContent obtains or clears one.
     */
    public VelocityTracker velocityTracker = null;

    public ControlCenterView(Context context) {
        super(context);
        // Only the first panel becomes the static instance.
        if (getInstance() == null) {
            ControlCenterView.setInstance(this);
        }
        // The context must be the ControlCenterService, otherwise this cast throws
        // ClassCastException.
        service=(ControlCenterService) context;
        AudioManager audioManager= (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        AppHelper.init(service);
        MyApplication application = MyApplication.instance;
        // Order matters: setupContentView sizes the content from the params initWindowParams has
        // just filled, and findView looks up ids in the content setupContentView has just
        // inflated.
        initWindowParams();
        setupContentView();
        DeviceControllers.getInstance(service);
        findView();
        // A new instance starts with every animation field null, so this block loads all of them
        // once per construction. The in-animations go into locals and are not kept.
        if (slideBottomIn == null) {
            slideBottomIn = AnimationUtils.loadAnimation(getContext(), R.anim.cc_slide_bottom_in);
            Animation slideLeftIn = AnimationUtils.loadAnimation(getContext(), R.anim.cc_slide_left_in);
            Animation slideRightIn = AnimationUtils.loadAnimation(getContext(), R.anim.cc_slide_right_in);
            slideBottomOut = AnimationUtils.loadAnimation(getContext(), R.anim.cc_slide_bottom_out);
            slideTopOut = AnimationUtils.loadAnimation(getContext(), R.anim.cc_slide_top_out);
            slideLeftOut = AnimationUtils.loadAnimation(getContext(), R.anim.cc_slide_left_out);
            slideRightOut = AnimationUtils.loadAnimation(getContext(), R.anim.cc_slide_right_out);

            controlFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.control_activity_fade_out);
            soundFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.sound_layout_fade_out);

            Animation screenTimeoutIn = AnimationUtils.loadAnimation(getContext(), R.anim.screen_timeout_layout_in);
            Animation screenTimeoutInLand = AnimationUtils.loadAnimation(getContext(), R.anim.screen_timeout_layout_in_land);
            Animation screenTimeoutInTablet = AnimationUtils.loadAnimation(getContext(), R.anim.screen_timeout_layout_in_tablet);

            screenTimeoutOut = AnimationUtils.loadAnimation(getContext(), R.anim.screen_timeout_layout_out);
            screenTimeoutOutLand = AnimationUtils.loadAnimation(getContext(), R.anim.screen_timeout_layout_out_land);
            screenTimeoutOutTablet = AnimationUtils.loadAnimation(getContext(), R.anim.screen_timeout_layout_out_tablet);

            Animation brightnessIn = AnimationUtils.loadAnimation(getContext(), R.anim.brightness_layout_in);
            Animation brightnessInLand = AnimationUtils.loadAnimation(getContext(), R.anim.brightness_layout_in_land);
            Animation brightnessInTablet = AnimationUtils.loadAnimation(getContext(), R.anim.brightness_layout_in_tablet);

            brightnessOut = AnimationUtils.loadAnimation(getContext(), R.anim.brightness_layout_out);
            brightnessOutLand = AnimationUtils.loadAnimation(getContext(), R.anim.brightness_layout_out_land);
            brightnessOutTablet = AnimationUtils.loadAnimation(getContext(), R.anim.brightness_layout_out_tablet);

            // One listener serves every out-animation. When a slide-out ends, it hides rootView
            // and starts the wallpaper fade; when the fade ends, it calls dismiss. The full close
            // sequence is therefore dismissWithAnim, then slide, then fade, then dismiss.
            // Animations with no branch here, such as soundFadeOut and the screen-timeout and
            // brightness outs, end without effect.
            Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Last link of the close chain: the backdrop is left at alpha 0 and the panel
                    // is hidden.
                    if (animation == controlFadeOut) {
                        wallpaperView.setAlpha(0.0f);
                        dismiss();
                    } else if (animation == slideBottomOut) {
                        wallpaperView.startAnimation(controlFadeOut);
                        rootView.setAlpha(0.0f);
                    } else if (animation == slideTopOut) {
                        wallpaperView.startAnimation(controlFadeOut);
                        rootView.setAlpha(0.0f);
                    } else if (animation == slideRightOut) {
                        wallpaperView.startAnimation(controlFadeOut);
                        rootView.setAlpha(0.0f);
                    } else if (animation == slideLeftOut) {
                        wallpaperView.startAnimation(controlFadeOut);
                        rootView.setAlpha(0.0f);
                    } else if (animation == emptyAnim ) {

                    } else if (animation == statusAnim) {
                        // Both status animations hide the text when they end; showToggleStatus
                        // makes it visible again before starting one.
                        statusText.setVisibility(GONE);
                    } else if (animation == statusAnim2) {
                        statusText.setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };

            slideBottomOut.setAnimationListener(animationListener);
            slideTopOut.setAnimationListener(animationListener);
            slideLeftOut.setAnimationListener(animationListener);
            slideRightOut.setAnimationListener(animationListener);

            controlFadeOut.setAnimationListener(animationListener);
            soundFadeOut.setAnimationListener(animationListener);

            screenTimeoutOut.setAnimationListener(animationListener);
            screenTimeoutOutLand.setAnimationListener(animationListener);
            screenTimeoutOutTablet.setAnimationListener(animationListener);

            brightnessOut.setAnimationListener(animationListener);
            brightnessOutLand.setAnimationListener(animationListener);
            brightnessOutTablet.setAnimationListener(animationListener);

            // Loaded after the listener was attached to the others, then given the same listener.
            statusAnim = AnimationUtils.loadAnimation(service, R.anim.anim_status);
            statusAnim2 = AnimationUtils.loadAnimation(service, R.anim.anim_status_2);

            statusAnim.setAnimationListener(animationListener);
            statusAnim2.setAnimationListener(animationListener);

            emptyAnim = AnimationUtils.loadAnimation(service, R.anim.empty_anim);
            emptyAnim.setAnimationListener(animationListener);
        }
        Log.d("music", "ControlCenterView ControlCenterView(Context context): init data false");
        // First fill, with wallpaper off because the panel is not showing yet and post true. This
        // builds a first set of pages and registers the status tick and receivers.
        updateContent(false,true);
        // The same listener is on this view and on three inner containers. For this view the id
        // matches none of the three, so only DOWN is consumed; that keeps DOWN from reaching
        // onTouchEvent through normal dispatch, while MOVE and UP still reach it.
        setOnTouchListener(touchListener);
        // The pages just built are replaced here, so they stop following the volume.
        service.unregisterReceiver(audioPage.volumeReceiver);
        service.unregisterReceiver(favouritePage.volumeReceiver);
        audioPage= new MusicControlView(context,this);
        favouritePage=new com.calrinia.notificationcenter.ios.customview.FavouriteControlView(context,this);
        radioPage=new SystemControlView(context,this);
        // A second set of pages replaces the set updateContent has just installed. It is held in a
        // local list rather than in the pages field.
        List<View> list = Arrays.asList(favouritePage, audioPage, radioPage);
        pager = findViewById(R.id.view_pager);
        pager.setAdapter(new PageAdapter(list));
        pager.setOrientation(  ViewPager2.ORIENTATION_VERTICAL  );
        // Adds a second page callback to the one updateContent registered on the same pager, so
        // each selection runs both. Both read the page fields, not captured locals, so both act on
        // the newest pages.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("ntt", "onPageSelected: ");
                switch (position) {
                    case 0:
                        pageIndex=0;
                        favouritePage.setShowed(true);
                        favouritePage.refreshState();
                        if(favouritePage.rootView!=null){
                            favouritePage.rootView.setAlpha(1);
                        }

                        favouriteIcon.setImageResource(R.drawable.ic_favourite_select);
                        musicIcon.setImageResource(R.drawable.ic_music_default);
                        radioIcon.setImageResource(R.drawable.ic_radio_default);

                        break;
                    case 1:
                        pageIndex=1;
                        audioPage.setShowed(true);
                        audioPage.updateVolumeUi();
                        favouriteIcon.setImageResource(R.drawable.ic_favourite_default);
                        musicIcon.setImageResource(R.drawable.ic_music_select);
                        radioIcon.setImageResource(R.drawable.ic_radio_default);

                        break;
                    case 2:
                        pageIndex=2;
                        radioPage.setShowed(true);
                        radioPage.refreshStates();
                        radioPage.updatePlayButton();
                        favouriteIcon.setImageResource(R.drawable.ic_favourite_default);
                        musicIcon.setImageResource(R.drawable.ic_music_default);
                        radioIcon.setImageResource(R.drawable.ic_radio_select);

                        break;

                }
            }
        });
    }

    /**
     * Must run after setupContentView, because every id is looked up in the freshly inflated
     * content; a view missing from the layout throws NullPointerException at its first use here.
     */
    public final void findView() {
        wallpaperView = findViewById(R.id.iv_wallpaper);
        // Backdrop and body both start transparent; the drag brings them in.
        wallpaperView.setAlpha(0.0f);

        favouriteIcon = findViewById(R.id.img_favourite);
        musicIcon = findViewById(R.id.img_music);
        radioIcon = findViewById(R.id.img_radio);
        rootView = findViewById(R.id.root_view);
        // The three containers share the panel's listener, so a release on an empty area closes
        // the panel.
        rootView.setOnTouchListener(touchListener);
        rootView.setAlpha(0.0f);

        ViewGroup ccView = findViewById(R.id.cc_container);
        ccView.setOnTouchListener(touchListener);

        positionLayout = findViewById(R.id.ll_view_pos);
        // Looked up with the other views, so closing or showing before any drag finds it.
        arrowContainer = findViewById(R.id.iv_arrow_container);
        arrowContainer.setAlpha(0.0f);

        View rootViewParent = findViewById(R.id.root_view_parent);
        rootViewParent.setOnTouchListener(touchListener);
        statusText = findViewById(R.id.tv_status);
        timeText = findViewById(R.id.tv_time);
        batteryIcon = findViewById(R.id.img_status_battery);
        networkIcon = findViewById(R.id.img_status_network);
        simIcon = findViewById(R.id.img_status_sim);
        sim2Icon = findViewById(R.id.img_status_sim_2);
        TextView tvFocus;
        tvFocus =findViewById( R.id.tv_focus);
        // Looked up again here, so after a rotation rebuild pager points at the new content's
        // pager.
        pager =findViewById(R.id.view_pager);
        ConnectivityManager connectivityManager = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept for getCellularSignalStrength and getSignalStrength.
        telephonyManager = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Re-targets the shared windowParams for a window already on screen after a rotation. It sets
     * the full real size at offset 0, anchored bottom-left, or bottom-right when the display is at
     * ROTATION_90. Unlike initWindowParams, its flags leave out FLAG_NOT_FOCUSABLE, so once
     * updateViewLayout applies them the window can take focus and key events.
     */
    public final WindowManager.LayoutParams buildWindowParams() {
        windowParams.height = realMetrics.heightPixels;
        windowParams.width = realMetrics.widthPixels;
        int horizontalGravity = Gravity.LEFT;
        if (service.windowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_90) {
            horizontalGravity = Gravity.RIGHT;
        }
        windowParams.gravity = horizontalGravity | Gravity.BOTTOM;
        windowParams.y = 0;
        windowParams.x = 0;
        windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;
        return windowParams;
    }

    /**
     * Sizes the window to the full real display and parks it off screen on the side given by
     * service.barPosition, with a matching gravity. Existing objects are reused, so repeat calls
     * after a rotation overwrite the same params.
     */
    public final void initWindowParams(){
        if (windowParams==null){
            windowParams = new WindowManager.LayoutParams();
        }
        if (displayMetrics==null){
            displayMetrics = new DisplayMetrics();
        }
        if (realMetrics==null){
            realMetrics= new DisplayMetrics();
        }
        service.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        service.windowManager.getDefaultDisplay().getRealMetrics(realMetrics);
        windowParams.height = realMetrics.heightPixels;
        windowParams.width = realMetrics.widthPixels;

        // Start the panel off screen on the side it slides in from
        if (service.barPosition == 1) {
            windowParams.x = -realMetrics.widthPixels;
            windowParams.y = 0;
        } else if (service.barPosition == 2) {
            windowParams.x = realMetrics.widthPixels;
            windowParams.y = 0;
        } else {
            windowParams.x = 0;
            // Any position other than 1 or 2, including 3, is offset by 120% of the height in
            // integer pixels: a 2400 px tall display gives y = 2880, more than a full screen away
            // from the anchor edge.
            windowParams.y = (windowParams.height * 12) / 10;
        }

        // TYPE_APPLICATION_OVERLAY draws over other apps and needs the overlay permission.
        // FLAG_NOT_FOCUSABLE leaves key input, the back key included, with whatever window is
        // underneath.
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;
        windowParams.format = PixelFormat.TRANSPARENT;
        if (service.barPosition == 1) {
            windowParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        } else if (service.barPosition == 2) {
            windowParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        } else if (service.barPosition == 3) {
            windowParams.gravity = Gravity.TOP | Gravity.CENTER;
        } else {
            windowParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        }
        // Asks for the navigation and status bars to be hidden while the overlay shows; sticky
        // immersive mode lets a swipe reveal them only briefly.
        windowParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        windowParams.windowAnimations = R.style.ControlPanelAnimationFade;

    }
    /**
     * Reads the width and height from windowParams, so initWindowParams must run first.
     * removeAllViews drops any earlier content, so after a rotation every view reference must be
     * looked up again through findView.
     */
    public final void setupContentView(){
        screenWidth = windowParams.width;
        screenHeight = windowParams.height;
        contentRect.set(0, screenHeight, screenWidth, 0);
        Log.e("ControlCenterView", "Set layout content " + screenWidth);
        removeAllViews();
        View contentView = View.inflate(getContext(), R.layout.control_center_view, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight));
        addView(contentView);

    }
    /**
     * Returns the platform's 0–4 signal level on API 28 and up, and -1 below that. The value -1
     * matches none of the icon cases in updateContent, so the SIM icon is left as it was.
     */
    public int getCellularSignalStrength() {
        int signalStrengthLevel = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (telephonyManager == null) {
                 telephonyManager = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
            }
            SignalStrength signalStrength = telephonyManager.getSignalStrength();
            signalStrengthLevel = signalStrength.getLevel();
        }

        return signalStrengthLevel;
    }

    /**
     * Registers one PhoneStateListener per active subscription, each bound to its SIM slot index,
     * on the telephonyManager found by findView. When two SIMs are active, a signal change sets
     * the icon for slot 0 or slot 1 from its level 1–4; level 0 leaves the icon unchanged. Without
     * READ_PHONE_STATE it returns before registering anything.
     */
    private void getSignalStrength(){
        SubscriptionManager subscriptionManager = SubscriptionManager.from(service);

        if (ContextCompat.checkSelfPermission(service, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            return ;
        }
        List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();

        for (SubscriptionInfo subscriptionInfo : subscriptionInfoList) {
            final int slotIndex = subscriptionInfo.getSimSlotIndex();

            PhoneStateListener listener = new PhoneStateListener() {

                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    super.onSignalStrengthsChanged(signalStrength);

                    int level = signalStrength.getLevel();


                    // getSimCount is read again on every change, so a SIM added or removed later
                    // switches these updates on or off.
                    if(getSimCount() == 2){

                        if(slotIndex == 0){
                            if(level == 1 ) {
                                simIcon.setBackgroundResource(R.drawable.ic_single_sim_1);
                            }else if (level == 2 ) {
                                simIcon.setBackgroundResource(R.drawable.ic_single_sim_2);
                            }else if(level == 3){
                                simIcon.setBackgroundResource(R.drawable.ic_single_sim_3);
                            }else if (level == 4 ) {
                                simIcon.setBackgroundResource(R.drawable.ic_single_sim_4);
                            }

                        }else if(slotIndex == 1){
                            if(level == 1 ) {
                                sim2Icon.setBackgroundResource(R.drawable.ic_single_sim_1);
                            }else if (level == 2 ) {
                                sim2Icon.setBackgroundResource(R.drawable.ic_single_sim_2);

                            }else if(level == 3){
                                sim2Icon.setBackgroundResource(R.drawable.ic_single_sim_3);

                            }else if (level == 4 ) {
                                sim2Icon.setBackgroundResource(R.drawable.ic_single_sim_4);

                            }
                        }

                    }
                }

            };

            telephonyManager.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }

    }

    public final Rect contentRect = new Rect();
    /**
     * Starts true and is set again on every attach. The next event the shared listener gets on one
     * of the three containers is consumed and clears it.
     */
    public boolean attached = true;
    /**
     * Display rotation the layout was last rebuilt for. It starts at 0, so the first configuration
     * change on a display not at rotation 0 rebuilds even without a turn.
     */
    public int rotation = 0;

    /**
     * Last selected page (0 favourites, 1 music, 2 connectivity), set by the page callbacks;
     * updateContent refreshes only this page.
     */
    public int pageIndex = 0;

    public static ControlCenterView getInstance() {
        return instance;
    }

    private static void setInstance(ControlCenterView controlCenterView) {
        ControlCenterView.instance = controlCenterView;
    }
    public void setBackButtonListener(BackButtonListener l) {
        backButtonListener = l;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e("ControlCenterView", "onAttachedToWindow ");

        attached = true;
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setBackButtonListener(null);
    }

    /**
     * Shared by this view and the root_view_parent, root_view and cc_container views. A release on
     * one of the three containers closes the panel.
     */
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            int id = v.getId();
            if (id == R.id.root_view_parent || id == R.id.root_view || id == R.id.cc_container) {
                // The first touch after attaching is swallowed
                if (attached) {
                    // Only the one event that finds the flag set is consumed. The rest of that
                    // gesture is handled below, so its UP can still close the panel.
                    attached = false;
                    return true;
                } else {
                    if (action == MotionEvent.ACTION_DOWN) {
                        return true;
                    } else if (action == MotionEvent.ACTION_UP) {
                        dismissWithAnim();
                    }
                }
            }
            // Every view also reaches this block. On UP, after any dismissWithAnim above, it
            // restores the view's alpha and returns false, as it does for CANCEL and for any other
            // action; only DOWN is consumed.
            if (action == MotionEvent.ACTION_DOWN) {
                return true;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1.0f);
                return false;
            }
            return false;
        }
    };

    public void setShowed(boolean showed) {
        this.showed = showed;
    }


    /**
     * Starts the close sequence. It hides the arrow and dots at once and slides rootView out
     * toward the bar's edge; the shared animation listener then fades the wallpaper and calls
     * dismiss. Bar position 0 and any unlisted value use the bottom slide. The floating handle
     * becomes fully opaque and the pager returns to page 0 right away, before the animation ends.
     */
    public final void dismissWithAnim() {
        Log.e("ControlCenterView", "dismissWithAnim " + rootView.getVisibility());
        if (rootView != null) {
            rootView.getVisibility();
        }
        showed = false;
        arrowContainer.setAlpha(0.0f);
        positionLayout.setAlpha(0.0f);
        Animation animation = slideBottomOut;
        if (service.barPosition == 1) {
            animation = slideLeftOut;
        } else if (service.barPosition == 2) {
            animation = slideRightOut;
        } else if (service.barPosition == 0) {
            animation = slideBottomOut;
        } else if (service.barPosition == 3) {
            animation = slideTopOut;
        }
        rootView.startAnimation(animation);
        service.floatingView.setAlpha(1.0f);

        if(pager!=null){
            pager.setCurrentItem(0);

        }
        PreferenceUtils.getInstance(service).getBoolean("is_rate", false);
    }

    /**
     * Hides the panel with GONE, which leaves the view added to the window manager. It also clears
     * the back listener, marks the panel closed, makes the floating handle opaque and resets the
     * pager to page 0.
     */
    public final void dismiss() {
        Log.e("ControlCenterView", "Dismiss and remove");
        setBackButtonListener(null);
        Log.d("ControlCenterView", "updateViewLayout removefalse");
        try {
            setVisibility(GONE);
            showed = false;
        } catch (Exception e) {
            Log.e("ControlCenterView", e.toString());
        }
        service.floatingView.setAlpha(1.0f);

        if(pager!=null){
            pager.setCurrentItem(0);

        }


    }



    /**
     * After each layout, and again on each draw, excludes the floating handle's current rect from
     * system gestures such as back swipes, so touches there reach the app. A fresh list is built
     * on every call.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        List<Rect> list = new ArrayList<>();
        list.add(service.floatingView.getExclusionRect());
        ViewCompat.setSystemGestureExclusionRects(this, list);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Rect> list = new ArrayList<>();
        list.add(service.floatingView.getExclusionRect());
        ViewCompat.setSystemGestureExclusionRects(this, list);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Drives the drag. DOWN hides rootView; MOVE feeds the velocity tracker. DOWN and MOVE both
     * place rootView and set the backdrop, arrow and dots alphas from the raw finger position. UP
     * and CANCEL choose between closing and snapping open from the velocity along the bar's axis.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        int action = ev.getActionMasked();
        // The pointer id comes from the action index, so for a plain MOVE or UP it is the first
        // pointer's id, which the velocity queries then use.
        int pointerId = ev.getPointerId(pointerIndex);

        int orientation = service.getResources().getConfiguration().orientation;
        if(arrowContainer==null){
            arrowContainer = findViewById(R.id.iv_arrow_container);
            arrowContainer.setAlpha(0.0f);
        }
        if(positionLayout==null){
            positionLayout = findViewById(R.id.ll_view_pos);
            positionLayout.setAlpha(0.0f);
        }

        // The back button is armed on release, so after any drag dispatchKeyEvent hands the next
        // back press to the service.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            setBackButtonListener(service);
            rootView.setAlpha(1.0f);
            // A fast fling back towards the edge closes the panel, otherwise it snaps open
            if (service.barPosition == 0) {
                // computeCurrentVelocity(1000) gives pixels per second, and the threshold is
                // screenHeight / 8 in integer division. On a 2400 px screen, a downward fling
                // faster than 300 px/s closes the panel; anything slower snaps it back with an
                // overshoot. A null tracker also closes it, which is the case when no MOVE has
                // arrived since the previous gesture's reset.
                if (velocityTracker == null || velocityTracker.getYVelocity(pointerId) > screenHeight / 8) {
                    dismissWithAnim();
                } else {
                    ViewPropertyAnimator animator = rootView.animate().translationY(0).setInterpolator(new OvershootInterpolator()).setDuration(getResources().getInteger(R.integer.cc_anim_in_duration));
                    animator.start();
                    wallpaperView.animate().alpha(1.0f).start();
                    arrowContainer.animate().alpha(1.0f).start();
                    positionLayout.animate().alpha(1.0f).start();
                    showed = true;
                }
            } else if (service.barPosition == 1) {
                // Left bar: a leftward fling faster than screenWidth / 8 (135 px/s on a 1080 px
                // screen) closes the panel; otherwise it springs back to translation 0.
                if (velocityTracker == null || velocityTracker.getXVelocity(pointerId) < -(screenWidth / 8)) {
                    dismissWithAnim();
                } else {
                    ViewPropertyAnimator animator = rootView.animate().translationX(0).setInterpolator(new OvershootInterpolator()).setDuration(getResources().getInteger(R.integer.cc_anim_in_duration));
                    animator.start();
                    wallpaperView.animate().alpha(1.0f).start();
                    arrowContainer.animate().alpha(1.0f).start();
                    positionLayout.animate().alpha(1.0f).start();
                    showed = true;
                }
            } else if (service.barPosition == 2) {
                // Right bar: the mirror case, closing on a rightward fling faster than screenWidth
                // / 8.
                if (velocityTracker == null || velocityTracker.getXVelocity(pointerId) > screenWidth / 8) {
                    dismissWithAnim();
                } else {
                    ViewPropertyAnimator animator = rootView.animate().translationX(0).setInterpolator(new OvershootInterpolator()).setDuration(getResources().getInteger(R.integer.cc_anim_in_duration));
                    animator.start();
                    wallpaperView.animate().alpha(1.0f).start();
                    arrowContainer.animate().alpha(1.0f).start();
                    positionLayout.animate().alpha(1.0f).start();
                    showed = true;
                }
            } else if (service.barPosition == 3) {
                // Top bar: the panel closes whenever the Y velocity is below screenHeight / 8, so
                // only a downward fling faster than that keeps it open. A release at rest (0 px/s)
                // closes it.
                if (velocityTracker == null || velocityTracker.getYVelocity(pointerId) < screenHeight / 8) {
                    dismissWithAnim();
                } else {
                    ViewPropertyAnimator animator = rootView.animate().translationY(0).setInterpolator(new OvershootInterpolator()).setDuration(getResources().getInteger(R.integer.cc_anim_in_duration));
                    animator.start();
                    wallpaperView.animate().alpha(1.0f).start();
                    arrowContainer.animate().alpha(1.0f).start();
                    positionLayout.animate().alpha(1.0f).start();
                    showed = true;
                }
            }
            // Reset so the next gesture starts with no tracker; its first MOVE obtains a fresh
            // one.
            velocityTracker = null;
        } else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_DOWN) {
                // DOWN hides the body and marks the panel shown. The position code below then runs
                // for DOWN as well and makes the body visible again for bar positions 0 to 3.
                rootView.setAlpha(0.0f);
                showed = true;
            } else {
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(ev);
                velocityTracker.computeCurrentVelocity(1000);
            }
            float motionX = ev.getRawX();
            float motionY = ev.getRawY();

            if (service.barPosition == 1) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Left bar, portrait: the body's right edge follows the finger. A finger at x
                    // = 400 on a 1080 px screen gives translation -680.
                    rootView.setTranslationX(motionX - screenWidth);
                } else {
                    Log.e("ControlCenterView", "Move " + (motionX - rootView.getWidth() - (screenWidth - rootView.getWidth()) / 2));
                    // Landscape: the offset also subtracts half the spare width. With a 2400 px
                    // screen, a 1200 px body and the finger at 1000, translation = 1000 - 1200 -
                    // 600 = -800.
                    rootView.setTranslationX(motionX - rootView.getWidth() - (screenWidth - rootView.getWidth()) / 2);
                }
                rootView.setTranslationY(0);
                rootView.setAlpha(1.0f);
                // Backdrop alpha starts once the finger is 30% of the width in and reaches 1 at
                // about 97%. At x = 540 on 1080 px, (0.5 - 0.3) × 1.5 = 0.3.
                float alpha = (float) (Math.abs(motionX) / screenWidth - 0.3) * 1.5f;
                if (alpha < 0) {
                    alpha = 0;
                } else if (alpha > 1) {
                    alpha = 1;
                }
                wallpaperView.setAlpha(alpha);

                // Arrow and dots appear only near the end: 0 up to 80% of the width, 1 from 90%,
                // and 0.5 at 85%.
                float alphaArrow = (float) (Math.abs(motionX) / screenWidth - 0.8) * 10.0f;
                if (alphaArrow < 0) {
                    alphaArrow = 0;
                } else if (alphaArrow > 1) {
                    alphaArrow = 1;
                }
                arrowContainer.setAlpha(alphaArrow);
                positionLayout.setAlpha(alphaArrow);

            } else if (service.barPosition == 2) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Right bar, portrait: the body's left edge follows the finger, so the
                    // translation is the raw x.
                    rootView.setTranslationX(motionX);
                } else {
                    rootView.setTranslationX(motionX - (screenWidth - rootView.getWidth()) / 2);
                }
                rootView.setTranslationY(0);
                rootView.setAlpha(1.0f);
                // Distance is measured from the right edge. x = 270 on 1080 px gives (0.75 - 0.3)
                // × 1.5 = 0.675.
                float alpha = (float) (Math.abs(screenWidth - motionX) / screenWidth - 0.3) * 1.5f;
                if (alpha < 0) {
                    alpha = 0;
                } else if (alpha > 1) {
                    alpha = 1;
                }
                wallpaperView.setAlpha(alpha);

                float alphaArrow = (float) ((Math.abs((screenWidth - motionX) / screenWidth) - 0.8) * 10);
                if (alphaArrow < 0) {
                    alphaArrow = 0;
                } else if (alphaArrow > 1) {
                    alphaArrow = 1;
                }
                arrowContainer.setAlpha(alphaArrow);
                positionLayout.setAlpha(alphaArrow);

            } else if (service.barPosition == 0) {
                // Bottom bar: y is how far the body's top sits below its open position. With a
                // 2400 px screen, an 1800 px body and the finger at 1000, y = 400. Past fully open
                // (y < 0) the body moves at half speed: finger at 400 gives y = -200 and
                // translation -100.
                float y = motionY - screenHeight + rootView.getHeight();
                if (y < 0) {
                    rootView.setTranslationY(y / 2);
                } else {
                    rootView.setTranslationY(y);
                }
                rootView.setTranslationX(0);
                rootView.setAlpha(1.0f);
                // The fade is measured against the body height, not the screen. A finger 900 px
                // above the bottom with an 1800 px body gives (0.5 - 0.3) × 1.5 = 0.3.
                float alpha = (float) (Math.abs(screenHeight - motionY) / rootView.getHeight() - 0.3) * 1.5f;
                if (alpha < 0) {
                    alpha = 0;
                } else if (alpha > 1) {
                    alpha = 1;
                }
                wallpaperView.setAlpha(alpha);

                float alphaArrow = (float) ((Math.abs(screenHeight - motionY) / rootView.getHeight() - 0.8) * 10);
                if (alphaArrow < 0) {
                    alphaArrow = 0;
                } else if (alphaArrow > 1) {
                    alphaArrow = 1;
                }
                arrowContainer.setAlpha(alphaArrow);
                positionLayout.setAlpha(alphaArrow);

            } else if (service.barPosition == 3) {
                // Position 3 uses the same formulas as the bottom bar, measured from the bottom of
                // the screen.
                float y = motionY - screenHeight + rootView.getHeight();
                if (y < 0) {
                    rootView.setTranslationY(y / 2);
                } else {
                    rootView.setTranslationY(y);
                }
                rootView.setTranslationX(0);
                rootView.setAlpha(1.0f);
                float alpha = (float) (Math.abs(screenHeight - motionY) / rootView.getHeight() - 0.3) * 1.5f;
                if (alpha < 0) {
                    alpha = 0;
                } else if (alpha > 1) {
                    alpha = 1;
                }
                wallpaperView.setAlpha(alpha);

                float alphaArrow = (float) ((Math.abs(screenHeight - motionY) / rootView.getHeight() - 0.8) * 10);
                if (alphaArrow < 0) {
                    alphaArrow = 0;
                } else if (alphaArrow > 1) {
                    alphaArrow = 1;
                }
                arrowContainer.setAlpha(alphaArrow);
                positionLayout.setAlpha(alphaArrow);

            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("UDLay", "ControlCenterView onConfigurationChanged " + newConfig.orientation);
        if (rotation != service.windowManager.getDefaultDisplay().getRotation()) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                WallpaperStore.isPortrait = false;
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                WallpaperStore.isPortrait = true;
            }
            initWindowParams();
            setupContentView();
            findView();
            // The new content holds a new, empty pager, so the pages are built again (post true).
            updateContent(true, true);

            try {
                // updateViewLayout throws IllegalArgumentException when this view is not currently
                // added to the window manager; that case is printed and the rebuild goes on.
                service.windowManager.updateViewLayout(this, buildWindowParams());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            dismiss();

            rotation = service.windowManager.getDefaultDisplay().getRotation();
        }
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d("ControlCenterView", "dispatchKeyEvent " + event.getAction());
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK && backButtonListener != null) {
            backButtonListener.onBackButtonPressed();
            setBackButtonListener(null);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    /**
     * The service implements this, since setBackButtonListener is given the service when a drag
     * ends.
     */
    public interface BackButtonListener {
        void onBackButtonPressed();
    }
    /**
     * Maps RSSI in dBm to four icons with inclusive lower bounds: -50 and up full, -70 medium, -80
     * low, -100 none. For example, -65 is medium. Below -100 the icon is left unchanged.
     */
    public void setStatusWifi(int rssi){
        if(rssi >= -50){
            networkIcon.setBackgroundResource(R.drawable.ic_wifi_full);
        }else if(rssi >= -70){
            networkIcon.setBackgroundResource(R.drawable.ic_wifi_medium);
        }else if(rssi >= -80){
            networkIcon.setBackgroundResource(R.drawable.ic_wifi_low);
        }else if(rssi >= -100){
            networkIcon.setBackgroundResource(R.drawable.ic_wifi_none);
        }
    }

    /**
     * Registered fresh by each updateContent. It applies a new RSSI only while the last status
     * tick saw Wi-Fi as the active network (networkType 1). A missing extra reads as 0, which
     * shows the full icon.
     */
    public final  class WifiRssiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
                int newRssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, 0);
                if (networkType==1) {
                    Log.d("ntt", "onReceive: " + newRssi);
                    setStatusWifi(newRssi);
                }
            }
        }
    }




    /**
     * -1 until the first status tick, then 1 for Wi-Fi or 0 for mobile; any other network type
     * leaves the last value in place.
     */
    public int networkType = -1;
    /**
     * Refreshes everything the panel shows. The wallpaper flag repaints the backdrop, but only
     * while showed is true; post rebuilds the three pages and the adapter. It then refreshes the
     * page at pageIndex, restarts the one-second tick, re-registers the battery and RSSI
     * receivers, readies the velocity tracker and sets the SIM icon. findView must have run, since
     * pager and the status views must exist.
     */
    public final void updateContent(boolean wallpaper,boolean post) {
        System.currentTimeMillis();
        AppHelper.init(service);
        if (wallpaper && showed) {
            // Type 2 uses the service's bitmap, blurred or plain according to blurEnabled. With a
            // null bitmap, type 2 falls through to the final else and shows wallpaper3.
            if (service.wallpaperType == 2 && service.wallpaperBitmap != null) {
                if (service.blurEnabled) {
                    wallpaperView.setImageBitmap(service.blurBitmap);
                } else {
                    wallpaperView.setImageBitmap(service.wallpaperBitmap);
                }
            } else if (service.wallpaperType == 1) {
                try {
                    wallpaperView.setImageResource(R.drawable.theme_1);
                } catch (SecurityException e) {
                    wallpaperView.setImageResource(R.drawable.theme_1);
                    dismiss();
                    e.printStackTrace();
                }

            } else if (service.wallpaperType == 0) {
                // Type 0 picks one of eight bundled themes by the stored index 0–7; any other
                // index leaves the image unchanged.
                int num = PreferenceUtils.getInstance(service).getInt("wallpaper_num", 0);
                switch (num) {
                    case 0:
                        wallpaperView.setImageResource(R.drawable.theme_1);
                        break;
                    case 1:
                        wallpaperView.setImageResource(R.drawable.theme_2);
                        break;
                    case 2:
                        wallpaperView.setImageResource(R.drawable.theme_3);
                        break;
                    case 3:
                        wallpaperView.setImageResource(R.drawable.theme_4);
                        break;
                    case 4:
                        wallpaperView.setImageResource(R.drawable.theme_5);
                        break;
                    case 5:
                        wallpaperView.setImageResource(R.drawable.theme_6);
                        break;
                    case 6:
                        wallpaperView.setImageResource(R.drawable.theme_7);
                        break;
                    case 7:
                        wallpaperView.setImageResource(R.drawable.theme_8);
                        break;
                }
            } else if (service.wallpaperType == 3) {
                wallpaperView.setImageResource(R.drawable.transparent_wallpaper);
            } else if (service.wallpaperType == 4) {
                // Type 4: a fixed image while recording; otherwise a screenshot is requested and
                // nothing is set here.
                if (service.recordingState.equals(AppConfig.RecordingState.RECORDING)) {
                    wallpaperView.setImageResource(R.drawable.wallpaper3);
                } else {
                    ScreenshotController screenshotController=ScreenshotController.getInstance(service);
                     screenshotController.takeScreenshot();
                }
            } else {
                wallpaperView.setImageResource(R.drawable.wallpaper3);
            }
        }
        if(post==true){
            // The pages an earlier update built are replaced, so they stop following the volume.
            if (audioPage != null && audioPage.volumeReceiver != null) service.unregisterReceiver(audioPage.volumeReceiver);
            if (favouritePage != null) service.unregisterReceiver(favouritePage.volumeReceiver);
            audioPage=new MusicControlView(service,this);
            favouritePage=new com.calrinia.notificationcenter.ios.customview.FavouriteControlView(service,this);

            radioPage=new SystemControlView(service,this);
            // The pages field and the adapter share this list. The callback below reads the page
            // fields, so it targets this newest set.
            pages = Arrays.asList(favouritePage, audioPage, radioPage);
            pager.setAdapter(new PageAdapter(pages));
            pager.setOrientation(  ViewPager2.ORIENTATION_VERTICAL  );
            pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    Log.d("ntt", "onPageSelected: ");
                    switch (position) {
                        case 0:
                            pageIndex=0;
                            favouritePage.setShowed(true);
                            favouritePage.refreshState();

                            if(favouritePage.rootView!=null){
                                favouritePage.rootView.setAlpha(1);
                            }

                            favouriteIcon.setImageResource(R.drawable.ic_favourite_select);
                            musicIcon.setImageResource(R.drawable.ic_music_default);
                            radioIcon.setImageResource(R.drawable.ic_radio_default);

                            break;
                        case 1:
                            pageIndex=1;
                            audioPage.setShowed(true);
                            audioPage.updateVolumeUi();
                            favouriteIcon.setImageResource(R.drawable.ic_favourite_default);
                            musicIcon.setImageResource(R.drawable.ic_music_select);
                            radioIcon.setImageResource(R.drawable.ic_radio_default);

                            break;
                        case 2:
                            pageIndex=2;
                            radioPage.setShowed(true);
                            radioPage.refreshStates();
                            radioPage.updatePlayButton();
                            favouriteIcon.setImageResource(R.drawable.ic_favourite_default);
                            musicIcon.setImageResource(R.drawable.ic_music_default);
                            radioIcon.setImageResource(R.drawable.ic_radio_select);


                            break;

                    }
                }
            });
        }

        // Only the visible page is refreshed. Here the music page also reloads its play button and
        // track info, which page selection does not do.
        switch (pageIndex){
            case 0:
                if(favouritePage!=null){
                    favouritePage.refreshState();
                    if(favouritePage.rootView!=null){
                        favouritePage.rootView.setAlpha(1);
                    }
                }
                break;
            case 1:
                if(audioPage!=null){
                        audioPage.updateVolumeUi();
                        audioPage.updatePlayButton();
                        audioPage.updateMusicInfo();
                }

                break;
            case 2:
                if(radioPage!=null){
                    radioPage.refreshStates();
                    radioPage.updatePlayButton();
                }

                break;
        }
        // Refreshes the clock and the network icon every second
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                // 24-hour HH:mm in the default locale, e.g. 09:05; the formatter is rebuilt on
                // every tick.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                Date date = new Date(currentTimeMillis);
                String formattedTime = sdf.format(date);
                timeText.setText(formattedTime);
                ConnectivityManager connectivityManager = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                // With no active network the icon is hidden; a later tick shows it again once a
                // network appears.
                if (activeNetwork == null) {
                    networkIcon.setVisibility(View.GONE);
                } else {
                    networkIcon.setVisibility(View.VISIBLE);
                    // For Wi-Fi this only records the type; the bars come from WifiRssiReceiver.
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                        networkType = 1;
                    } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                        networkType = 0;

                        // Subtypes outside the lists below leave the icon as it was.
                        switch (activeNetwork.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                                // 3G
                                networkIcon.setBackgroundResource(R.drawable.ic_3g);
                                break;
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_LTE:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                                // 4G
                                networkIcon.setBackgroundResource(R.drawable.ic_4g);
                                break;
                            case TelephonyManager.NETWORK_TYPE_NR:
                                // 5G
                                networkIcon.setBackgroundResource(R.drawable.ic_5g);
                                break;
                        }
                    }
                }
                // Re-posts itself, so the tick keeps running until removeCallbacksAndMessages
                // stops it in a later update.
                handler.postDelayed(this, 1000);
            }
        };
        // One clock at a time: the one an earlier update started is stopped.
        handler.removeCallbacksAndMessages(null);
        handler.post(runnable);

        // Battery level
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A set wifiReceiver means an earlier update registered the battery receiver as well.
        if (wifiReceiver != null) service.unregisterReceiver(batteryReceiver);
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
        // once, and the icon is set without waiting for a change.
        service.registerReceiver(batteryReceiver, batteryFilter);
        if (wifiReceiver != null) {
            service.unregisterReceiver(wifiReceiver);
        }
        // The old RSSI receiver has just been unregistered, so only this new one remains.
        wifiReceiver = new WifiRssiReceiver();

        IntentFilter rssiFilter  = new IntentFilter(WifiManager.RSSI_CHANGED_ACTION);
        service.registerReceiver(wifiReceiver, rssiFilter );

        VelocityTracker tracker = this.velocityTracker;
        // A tracker is readied for the next drag; onTouchEvent sets it back to null at the end of
        // each gesture.
        if (tracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        } else {
            tracker.clear();
        }
        Log.d("music","setStatusInformationSim: ");

        // Airplane mode takes priority over SIM state: the first icon shows the flight symbol and
        // the second is hidden.
        boolean isAirplaneMode = Settings.Global.getInt(service.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        if (isAirplaneMode) {
            simIcon.setBackgroundResource(R.drawable.ic_flight_mode);
            sim2Icon.setVisibility(GONE);



        } else {
            // getSimCount returns 0 without READ_PHONE_STATE, so without that permission the
            // no-SIM icon shows even with a SIM inserted.
            if(getSimCount() == 0){
                simIcon.setBackgroundResource(R.drawable.ic_no_sim);
                sim2Icon.setVisibility(GONE);

            }else if(getSimCount() == 1){
                sim2Icon.setVisibility(GONE);
                // Each branch asks getCellularSignalStrength again. Level 0, or -1 below API 28,
                // matches none and leaves the icon as it was.
                if (getCellularSignalStrength() ==  1){
                    simIcon.setBackgroundResource(R.drawable.ic_single_sim_1);
                }else if (getCellularSignalStrength() ==  2){
                    simIcon.setBackgroundResource(R.drawable.ic_single_sim_2);
                }else if (getCellularSignalStrength() ==  3){
                    simIcon.setBackgroundResource(R.drawable.ic_single_sim_3);
                }else if (getCellularSignalStrength() ==  4){
                    simIcon.setBackgroundResource(R.drawable.ic_single_sim_4);
                }
            }else if(getSimCount() == 2){
                // With two SIMs, this method only makes the second icon visible; it does not set
                // its bars.
                sim2Icon.setVisibility(View.VISIBLE);

            }

        }
    }
    /**
     * The percentage is level over scale, so level 45 of 100 gives 45 and the medium icon. Bounds
     * are inclusive at 20 and 80: 80 shows full and anything below 20 shows low. Statuses other
     * than charging, discharging and not charging, such as full, leave the icon unchanged.
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get battery status and level from the intent
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // With both extras missing, -1 / -1 gives 100 and the full icon; with only the level
            // missing, it gives -1 and the low icon.
            float batteryPercentage = (level / (float) scale) * 100;

            switch (status) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    // The battery is charging
                    if(batteryPercentage >= 80 && batteryPercentage <= 100){

                        batteryIcon.setBackgroundResource(R.drawable.ic_full_power_battery_charging);

                    }else if(batteryPercentage >= 20 && batteryPercentage < 80){

                        batteryIcon.setBackgroundResource(R.drawable.ic_medium_power_battery_charging);

                    }else {

                        batteryIcon.setBackgroundResource(R.drawable.ic_low_power_battery_charging);
                    }
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    // The battery is not charging
                    if(batteryPercentage >= 80 && batteryPercentage <= 100){

                        batteryIcon.setBackgroundResource(R.drawable.ic_full_battery);

                    }else if(batteryPercentage >= 20 && batteryPercentage < 80){

                        batteryIcon.setBackgroundResource(R.drawable.ic_medium_power_battery);

                    }else {
                        batteryIcon.setBackgroundResource(R.drawable.ic_low_power_battery);

                    }
                    break;

            }
        }
    };

    /**
     * Shows the label followed by ": On" or ": Off". If the text is already showing, it restarts
     * with statusAnim2 instead of statusAnim. Either way the shared listener hides the text when
     * the animation ends.
     */
    public final void showToggleStatus(String label, boolean on) {
        if (statusText.getVisibility() == View.VISIBLE) {
            statusText.startAnimation(statusAnim2);
            statusText.setText(label + ": " + (on ? "On" : "Off"));
        } else {
            statusText.setVisibility(View.VISIBLE);
            statusText.startAnimation(statusAnim);
            statusText.setText(label + ": " + (on ? "On" : "Off"));
        }
    }


    public void setWallpaper(Bitmap bitmap) {
        new WallpaperLoader(service, bitmap, wallpaperView).execute();
    }

    /**
     * Forwarded to the favourite page; before the pages exist the call does nothing.
     */
    public void setRecordingView(AppConfig.RecordingState recordingState) {
        if (favouritePage != null) {
            favouritePage.setRecordingView(recordingState);
        }
    }

    /**
     * Active subscription count, or 0 when READ_PHONE_STATE is not granted. updateContent and the
     * signal listeners choose the SIM icons from it.
     */
    public int getSimCount() {
        SubscriptionManager subscriptionManager = SubscriptionManager.from(service);
        if (subscriptionManager != null) {
            if (ContextCompat.checkSelfPermission(service, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return 0;
            }
            return subscriptionManager.getActiveSubscriptionInfoCount();
        }
        return 0;
    }
}
