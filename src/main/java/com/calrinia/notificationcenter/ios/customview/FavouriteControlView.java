/*
 * Builds and drives one page of the overlay control panel inside ControlCenterService. It inflates
 * the favourites layout at the full real display size, binds every card, slider, centre tile and
 * grid tile to a few shared listeners, and keeps their look in step with system settings read
 * through DeviceControllers. Construction and relayout follow the same order: initLayoutParams
 * fills windowParams, inflateContent builds the views from its size, bindViews points the fields
 * at them, and refreshState draws the state, partly on the UI thread and partly through
 * LoadStateTask. Grid tile i stands for service.items.get(i), so gridIcons, gridContainers and the
 * id-to-index mapping in both click listeners must share one order. Taps write a setting, toggle a
 * controller, expand or collapse a sub-panel through paired in and out animations, or launch an
 * activity, and most launches first dismiss the host ControlCenterView.
 */
package com.calrinia.notificationcenter.ios.customview;

import android.animation.Animator;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ToastHelper;
import androidx.core.view.ViewCompat;

import com.calrinia.notificationcenter.ios.MyApplication;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.RequestPermissionActivity;
import com.calrinia.notificationcenter.ios.activities.chooseApp.ChooseAppActivity;
import com.calrinia.notificationcenter.ios.activities.chooseMusicApp.MusicAppActivity;
import com.calrinia.notificationcenter.ios.activities.permission.PermissionActivity;
import com.calrinia.notificationcenter.ios.activities.screenRecord.RecordSettingActivity;
import com.calrinia.notificationcenter.ios.activities.screenRecord.ScreenRecordActivity;
import com.calrinia.notificationcenter.ios.service.ControlCenterService;
import com.calrinia.notificationcenter.ios.service.ScreenRecorderService;

import app.controlcenter.prefs.PreferenceUtils;
import app.controlcenter.prefs.AppConfig;

import androidx.core.content.PermissionChecker;

import app.controlcenter.device.DeviceControllers;
import app.controlcenter.device.AppLauncher;
import app.controlcenter.device.AutoRotationReader;
import app.controlcenter.device.BrightnessController;
import app.controlcenter.device.CameraFlashController;

import model.ActionItem;

import app.controlcenter.ui.AlphaEndListener;
import app.controlcenter.ui.AlphaResetListener;
import app.controlcenter.ui.ControlCenterHost;
import app.controlcenter.ui.ControlCenterView;
import app.controlcenter.ui.VolumeChangeReceiver;

import utils.AppHelper;
import utils.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Favourites page of the panel (the first page of its pager): the connectivity and music cards,
 * the brightness and volume sliders, the centre tiles and the grid of up to twelve tiles.
 */
public final class FavouriteControlView extends RelativeLayout {
    /**
     * Holds the first instance built; later instances never replace it (see constructor).
     */
    public static FavouriteControlView instance;
    /**
     * Raw screen_brightness value that LoadStateTask reads on its worker thread, or 0 when the
     * setting is missing; onPostExecute multiplies it by 4 to get the bars' progress.
     */
    public int brightnessLevel;
    /**
     * Container of the expanded brightness bar; tapping it collapses it, and animationListener
     * sets it GONE once one of the brightness out animations ends.
     */
    public ViewGroup brightnessExpandContainer;
    public ViewGroup dndContainer;
    /**
     * Background of the focus tile, swapped between the enabled and normal focus drawables
     * whenever the Do Not Disturb state is redrawn.
     */
    public ViewGroup focusContainer;
    public View rootView;
    public ViewGroup hotspotContainer;
    public VerticalSeekBar brightnessSeekBar;
    public VerticalSeekBar brightnessExpandSeekBar;
    /**
     * 1 when mobile data is on and 0 otherwise, set by LoadStateTask and used directly as the data
     * icon's image level.
     */
    public int dataEnabled;
    public VerticalSeekBar volumeSeekBar;
    /**
     * Whatever bluetoothController.getState() returned in LoadStateTask; it goes straight into the
     * Bluetooth icon's image level, so the drawable's levels must match those states.
     */
    public int bluetoothState;
    public VerticalSeekBar musicVolumeSeekBar;
    public VerticalSeekBar notificationVolumeSeekBar;
    /**
     * State from hotspotController.getState(), used unchanged as the hotspot icon's image level.
     */
    public int hotspotState;
    public VerticalSeekBar ringtoneVolumeSeekBar;
    /**
     * 1 when auto-rotation reads 0, so it is the inverse of the value the click handler passes to
     * the rotation icons before toggling.
     */
    public int rotationLocked;
    /**
     * Copied from windowParams.height by inflateContent and used as the inflated layout's height;
     * it equals the real display height measured by initLayoutParams.
     */
    public int layoutHeight;
    /**
     * Do Not Disturb state from the last LoadStateTask; onPostExecute picks the focus tile's icon,
     * label and background from it.
     */
    public boolean doNotDisturb;
    public ViewGroup screenTimeoutContainer;
    /**
     * 1 when Wi-Fi is enabled and 0 otherwise; the tap handler sets the same icon to the opposite
     * value before its toggle task runs.
     */
    public int wifiState;
    public int layoutWidth;
    public ImageView playIcon;
    public ViewGroup soundExpandContainer;
    public ImageView arrowIcon;
    /**
     * The connectivity card; it is enlarged while any of its four toggles is pressed and reset on
     * release.
     */
    public ViewGroup topContainer1;
    public ImageView brightnessIcon;
    /**
     * The music card; it is enlarged while one of the playback buttons or the title area is
     * pressed.
     */
    public ViewGroup topContainer2;
    public ImageView autoBrightnessIcon;
    public TextView musicFirstText;
    public LinearLayout autoBrightnessContainer;
    public TextView musicSecondText;
    public ImageView brightnessExpandIcon;
    public TextView screenTimeoutText1;
    public TextView screenTimeoutText2;
    public TextView screenTimeoutText3;
    public TextView screenTimeoutText4;
    public TextView screenTimeoutText5;
    public TextView screenTimeoutText6;
    public ImageView rotationIcon;
    public ImageView silentIcon;
    public ImageView rotateCircleIcon;
    public ViewGroup musicVolumeLabelContainer;
    public ViewGroup musicVolumeContainer;
    public ViewGroup ringtoneVolumeLabelContainer;
    /**
     * Twelve tile containers in the same order as gridIcons.
     */
    public ViewGroup[] gridContainers;
    public ViewGroup ringtoneVolumeContainer;
    public ViewGroup notificationVolumeLabelContainer;
    /**
     * Icons of the twelve tiles, rebuilt by each bindViews; refreshState, setRecordingView and the
     * flashlight case index it with the item position.
     */
    public ImageView[] gridIcons;
    public ViewGroup notificationVolumeContainer;
    public TextView statusText;
    public ImageView musicVolumeIcon;
    public TextView focusText;
    public ImageView notificationVolumeIcon;
    public ImageView ringtoneVolumeIcon;
    public ImageView dataIcon;
    public ImageView hotspotIcon;
    public ImageView wifiIcon;
    public ImageView bluetoothIcon;
    public ImageView volumeIcon;
    /**
     * Filled by getMetrics, which leaves out areas the system reserves, unlike realMetrics which
     * sizes the window.
     */
    public DisplayMetrics displayMetrics;
    /**
     * One shared object: initLayoutParams fills it for the parked window and getWindowLayoutParams
     * rewrites the same instance for the shown panel, so each call changes what the other left and
     * the last writer wins.
     */
    public WindowManager.LayoutParams windowParams;
    public DisplayMetrics realMetrics;
    /**
     * Music volume already scaled to volumeSeekBar's range by LoadStateTask, so onPostExecute can
     * use it as the progress with no further maths.
     */
    public int volumeLevel;
    /**
     * Set by inflateContent with top at the layout height and bottom at 0; for a 1080 x 2400
     * window it becomes left 0, top 2400, right 1080, bottom 0.
     */
    public final Rect windowRect = new Rect();
    /**
     * True until the first touch on a background surface after each attach.
     */
    public boolean skipTouch = true;
    public int pendingIndex = 0;
    /**
     * Display rotation recorded by onConfigurationChanged after each rebuild; a rotation equal to
     * it skips the rebuild.
     */
    public int lastRotation = 0;
    /**
     * Obtained on the first refreshState and cleared on the later ones, so one tracker serves the
     * page across rebuilds.
     */
    public VelocityTracker velocityTracker = null;
    /**
     * Grid positions of the items with actionType 1032, 1993 and 1997, or -1 until refreshState
     * finds them. refreshState sets them only when it finds a match and never sets them back to
     * -1.
     */
    public int recordingIndex = -1;
    public int darkModeIndex = -1;
    public int powerSaveIndex = -1;
    /**
     * The ControlCenterService this page runs in; it supplies the window manager, the item list,
     * bar position, recording state, music state and the floating view that the page reads.
     */
    public final ControlCenterService service;
    public final MyApplication myApplication;
    /**
     * Every dismiss, dismissWithAnim and showToggleStatus call casts this to ControlCenterView, so
     * the host passed in must be one or those calls throw ClassCastException.
     */
    public final ControlCenterHost host;
    /**
     * Shared holder of the brightness, volume, connectivity, rotation, Do Not Disturb, flash and
     * launcher helpers; every state read and toggle on this page goes through it.
     */
    public final DeviceControllers deviceControllers;
    /**
     * Font for the unselected screen-timeout options; boldTypeface marks the selected one. Both
     * fall back to the default typeface.
     */
    public final Typeface regularTypeface;
    public final Typeface boldTypeface;

    /**
     * The animations below are loaded once in the constructor; animationListener tells them apart
     * by identity, so they must not be replaced by newly loaded copies.
     */
    public Animation bottomInAnimation;
    public Animation bottomOutAnimation;
    public Animation topOutAnimation;
    public Animation leftOutAnimation;
    public Animation rightOutAnimation;
    public Animation fadeOutAnimation;
    public Animation soundFadeOutAnimation;
    public Animation timeoutInAnimation;
    public Animation timeoutInLandAnimation;
    public Animation timeoutInTabletAnimation;
    public Animation timeoutOutAnimation;
    public Animation timeoutOutLandAnimation;
    public Animation timeoutOutTabletAnimation;
    public Animation brightnessInAnimation;
    public Animation brightnessInLandAnimation;
    public Animation brightnessInTabletAnimation;
    public Animation brightnessOutAnimation;
    public Animation brightnessOutLandAnimation;
    public Animation brightnessOutTabletAnimation;
    public Animation statusAnimation;
    public Animation statusAnimation2;
    /**
     * Its end hides arrowIcon, so starting it on a view is a way to hide the arrow after the
     * animation's duration.
     */
    public Animation emptyAnimation;
    /**
     * Receiver for stream volume changes, created with this page and registered on the service in
     * the constructor.
     */
    public VolumeChangeReceiver volumeReceiver;

    /**
     * context must be the ControlCenterService, or the cast below throws ClassCastException.
     */
    public FavouriteControlView(Context context, ControlCenterHost host) {
        super(context);
        new Handler();
        // Only the first page constructed is published; a second construction, for example from a
        // recreated service, leaves getInstance returning the older page.
        if (getInstance() == null) {
            setInstance(this);
        }
        // Assigned before initLayoutParams, which reads service.windowManager.
        this.service = (ControlCenterService) context;

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // refreshState calls this again before every state read, so the helper is initialised with
        // the service before any later use.
        AppHelper.init(service);
        // Kept for the app-tile case, which reloads the installed app list when a saved app can no
        // longer be launched.
        myApplication = MyApplication.instance;
        this.host = host;

        // initLayoutParams must run first, because inflateContent sizes the content from
        // windowParams.width and height.
        initLayoutParams();
        inflateContent();
        // Must be set before refreshState at the end of the constructor, since both refreshState
        // and LoadStateTask read every controller through it.
        deviceControllers = DeviceControllers.getInstance(service);

        // If the font asset is missing or unreadable, createFromAsset throws and the default
        // typeface is used instead.
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(service.getAssets(), "fonts/sf_pro_display_regular.ttf");
            // A null result is treated like a failure, so regularTypeface is never null for
            // setScreenTimeoutView.
            if (typeface == null) typeface = Typeface.DEFAULT;
        } catch (Exception ex) {
            typeface = Typeface.DEFAULT;
        }
        regularTypeface = typeface;
        Typeface boldTypeface;
        try {
            boldTypeface = Typeface.createFromAsset(service.getAssets(), "fonts/sf_pro_display_bold.ttf");
            // Same fallback as the regular font: a missing or unreadable bold font leaves the
            // selected timeout option in the default typeface.
            if (boldTypeface == null) boldTypeface = Typeface.DEFAULT;
        } catch (Exception ex) {
            boldTypeface = Typeface.DEFAULT;
        }
        this.boldTypeface = boldTypeface;

        // bindViews needs the layout inflated above; before that findViewById finds nothing.
        bindViews();

        // Animations are loaded only once per instance, and relayout does not reload them.
        if (bottomInAnimation == null) {
            bottomInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cc_slide_bottom_in);
            final Animation leftInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cc_slide_left_in);
            final Animation rightInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cc_slide_right_in);
            bottomOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cc_slide_bottom_out);
            topOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cc_slide_top_out);
            leftOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cc_slide_left_out);
            rightOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cc_slide_right_out);
            // Its end dismisses the host, so starting it on the panel closes the whole control
            // center.
            fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.control_activity_fade_out);
            soundFadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.sound_layout_fade_out);
            timeoutInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.screen_timeout_layout_in);
            timeoutInLandAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.screen_timeout_layout_in_land);
            timeoutInTabletAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.screen_timeout_layout_in_tablet);
            timeoutOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.screen_timeout_layout_out);
            timeoutOutLandAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.screen_timeout_layout_out_land);
            timeoutOutTabletAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.screen_timeout_layout_out_tablet);
            brightnessInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.brightness_layout_in);
            brightnessInLandAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.brightness_layout_in_land);
            brightnessInTabletAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.brightness_layout_in_tablet);
            brightnessOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.brightness_layout_out);
            brightnessOutLandAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.brightness_layout_out_land);
            brightnessOutTabletAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.brightness_layout_out_tablet);

            // Only the out animations and the status animations get the listener; the in
            // animations end with no follow-up.
            bottomOutAnimation.setAnimationListener(animationListener);
            topOutAnimation.setAnimationListener(animationListener);
            leftOutAnimation.setAnimationListener(animationListener);
            rightOutAnimation.setAnimationListener(animationListener);
            fadeOutAnimation.setAnimationListener(animationListener);
            soundFadeOutAnimation.setAnimationListener(animationListener);
            timeoutOutAnimation.setAnimationListener(animationListener);
            timeoutOutLandAnimation.setAnimationListener(animationListener);
            timeoutOutTabletAnimation.setAnimationListener(animationListener);
            brightnessOutAnimation.setAnimationListener(animationListener);
            brightnessOutLandAnimation.setAnimationListener(animationListener);
            brightnessOutTabletAnimation.setAnimationListener(animationListener);

            // Both status animations are loaded with the service context; their end hides
            // statusText and fades the arrow back in.
            statusAnimation = AnimationUtils.loadAnimation(service, R.anim.anim_status);
            statusAnimation2 = AnimationUtils.loadAnimation(service, R.anim.anim_status_2);

            statusAnimation.setAnimationListener(animationListener);
            statusAnimation2.setAnimationListener(animationListener);

            // The empty animation gets the listener too, because its end is what hides arrowIcon.
            emptyAnimation = AnimationUtils.loadAnimation(service, R.anim.empty_anim);
            emptyAnimation.setAnimationListener(animationListener);

        }

        // Typefaces must be set before this call, since refreshState highlights the current screen
        // timeout with them.
        refreshState();
        // Touches on the page itself go through the same touch listener; the page's id matches
        // none of its named ids, so they take its catch-all press and release branches.
        setOnTouchListener(touchListener);

        // This broadcast arrives whenever a stream volume changes.
        volumeReceiver = new VolumeChangeReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        service.registerReceiver(volumeReceiver, intentFilter);
    }

    /**
     * Finishes what each out animation started. After the fade-out the host is dismissed. After a
     * slide-out the panel stays VISIBLE but transparent (alpha 0). Expanded panels are set GONE
     * only once they have slid away.
     */
    public final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Matching is by instance, so each branch only sees the Animation objects loaded in
            // the constructor.
            if (animation == fadeOutAnimation) {
                ((ControlCenterView) host).dismiss();
            } else if (animation == bottomOutAnimation || animation == topOutAnimation || animation == rightOutAnimation
                    || animation == leftOutAnimation) {
                // Alpha 0 rather than GONE keeps the panel laid out while it is invisible, so the
                // fades that bring it back can start from its current position.
                rootView.setAlpha(0f);
            } else if (animation == timeoutOutAnimation || animation == timeoutOutLandAnimation || animation == timeoutOutTabletAnimation) {
                // The picker leaves the layout only after its slide-out ends; hiding it at once
                // would cut the animation off.
                screenTimeoutContainer.setVisibility(GONE);
            } else if (animation == brightnessOutAnimation || animation == brightnessOutLandAnimation || animation == brightnessOutTabletAnimation) {
                brightnessExpandContainer.setVisibility(GONE);
            } else if (animation == soundFadeOutAnimation) {
                // Only the sound container is removed here; its bars and labels were already
                // hidden by the collapse branch in clickListener.
                soundExpandContainer.setVisibility(GONE);
            } else if (animation == emptyAnimation) {
                // Hides the arrow once the empty animation ends, leaving the area to whatever is
                // shown next.
                arrowIcon.setVisibility(GONE);
            } else if (animation == statusAnimation || animation == statusAnimation2) {
                // The status text is hidden and the arrow fades back in over cc_anim_in_duration.
                statusText.setVisibility(GONE);
                arrowIcon.setVisibility(VISIBLE);
                arrowIcon.setAlpha(0f);
                // Duration comes from the cc_anim_in_duration integer resource, so the arrow fade
                // matches the panel's in animations.
                arrowIcon.animate().alpha(1).setDuration(service.getResources().getInteger(R.integer.cc_anim_in_duration)).start();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Any running scale is cancelled first, so an unfinished enlarge cannot finish after the reset
     * and leave the view scaled up.
     */
    public static void resetScale(View view) {
        // Cancelling also stops any running alpha fade on the view, which is why touchListener's
        // setAlpha(1f) after a reset is not overridden.
        view.animate().cancel();

        // view.animate() returns the view's one ViewPropertyAnimator, so the second call starts
        // scaleY alongside scaleX; both run 150 ms with overshoot.
        view.animate().scaleX(1.0f).setDuration(150).setInterpolator(new OvershootInterpolator()).start();
        view.animate().scaleY(1.0f).setDuration(150).setInterpolator(new OvershootInterpolator()).start();
    }

    /**
     * Returns the first page built, or null before any page has been constructed.
     */
    public static FavouriteControlView getInstance() {
        return instance;
    }

    /**
     * Called only from the constructor and only while no instance is set.
     */
    private static void setInstance(FavouriteControlView instance) {
        FavouriteControlView.instance = instance;
    }

    /**
     * 8 % enlargement with overshoot, used as press feedback.
     */
    public static void enlargeView(View view) {
        // Runs 250 ms, longer than the 150 ms of resetScale, so a quick release shrinks back
        // faster than the press grew.
        view.animate().scaleX(1.08f).setDuration(250).setInterpolator(new OvershootInterpolator()).start();
        view.animate().scaleY(1.08f).setDuration(250).setInterpolator(new OvershootInterpolator()).start();
    }

    /**
     * touchListener uses it with 0.8 for music controls, 1.1 for connectivity toggles and 1.5 for
     * timeout options; release returns each view to 1.0 through resetScale.
     */
    public static void scaleView(View view, float v) {
        view.animate().scaleX(v).setDuration(250).setInterpolator(new OvershootInterpolator()).start();
        view.animate().scaleY(v).setDuration(250).setInterpolator(new OvershootInterpolator()).start();
    }

    /**
     * Fades the main panel in from transparent and slides the screen-timeout picker out.
     * animationListener sets the picker GONE when its out animation ends.
     */
    public final void showControlPanel() {
        // Alpha is forced to 0 before the view is made visible, so the fade always starts from
        // transparent even if the panel was half faded.
        rootView.setAlpha(0f);
        rootView.setVisibility(VISIBLE);
        // setListener replaces any listener the brightness or sound collapse left on rootView's
        // animator, and the fade uses the animator's default duration.
        rootView.animate().alpha(1f).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Pins the final alpha at 1 when the fade ends.
                rootView.setAlpha(1f);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
        // The tablet check comes first, so a tablet in landscape still uses the tablet animation
        // rather than the landscape one.
        if (DeviceUtils.isTablet(service)) {
            screenTimeoutContainer.startAnimation(timeoutOutTabletAnimation);
        }
        else if (service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenTimeoutContainer.startAnimation(timeoutOutLandAnimation);
        } else {
            screenTimeoutContainer.startAnimation(timeoutOutAnimation);
        }
    }

    /**
     * Parameters for the shown panel. x and y go back to 0 and FLAG_NOT_FOCUSABLE is left out, so
     * unlike the parked parameters this window can take key focus. On ROTATION_90 the window is
     * anchored bottom-right, otherwise bottom-left.
     */
    public final WindowManager.LayoutParams getWindowLayoutParams() {
        // Width and height come from the real metrics measured in initLayoutParams; they are not
        // measured again here, so a rotation needs initLayoutParams first to get new sizes.
        windowParams.height = realMetrics.heightPixels;
        windowParams.width = realMetrics.widthPixels;
        int gravity = Gravity.BOTTOM | Gravity.LEFT;
        // Read live from the display, so the gravity follows the current rotation even if
        // windowParams was built in another one.
        int rotation = service.windowManager.getDefaultDisplay().getRotation();
        if (rotation == Surface.ROTATION_90) {
            gravity = Gravity.BOTTOM | Gravity.RIGHT;
        } else {
            gravity = Gravity.BOTTOM | Gravity.LEFT;
        }
        windowParams.gravity = gravity;
        windowParams.y = 0;
        windowParams.x = 0;
        // Overwrites the parked flags in the shared windowParams; the next initLayoutParams puts
        // FLAG_NOT_FOCUSABLE back.
        windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;
        return windowParams;
    }

    /**
     * Re-reads every displayed state. System toggles are read on a LoadStateTask. The grid, screen
     * timeout and music info are set on the calling thread, which must therefore be the UI thread.
     */
    public final void refreshState() {
        long start = System.currentTimeMillis();
        // Repeats the constructor's init so every refresh starts with the helper bound to the
        // service.
        AppHelper.init(service);
        // The task runs asynchronously, so the bars, connectivity icons and focus tile update
        // after refreshState returns, while the grid and timeout below are drawn at once.
        new LoadStateTask(this).execute();
        // Requires service.items.size() to be at most 12: position i indexes gridIcons and
        // gridContainers, which hold 12 entries each. The first null item ends the loop and leaves
        // every later tile as it was.
        for (int i = 0; i < service.items.size(); i++) {
            final ActionItem item = service.items.get(i);
            if (item == null) break;

            // Matched by actionType, so each special tile is found wherever the user placed it in
            // the grid; moving it changes only the stored index.
            if (item.actionType == 1032) {
                recordingIndex = i;
                // The index is set just before this call, so setRecordingView draws the tile from
                // the service's current recording state.
                setRecordingView(service.recordingState);
            } else if (item.actionType == 1993) {
                darkModeIndex = i;
                if (darkModeIndex != -1) {
                    // Only UI_MODE_NIGHT_NO and UI_MODE_NIGHT_YES change the tile; an undefined
                    // night mode leaves it as it was.
                    int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                    // UI_MODE_NIGHT_MASK keeps only the night bits of uiMode; for example a uiMode
                    // of 0x21 masks to 0x20, UI_MODE_NIGHT_YES.
                    switch (currentNightMode) {
                        case Configuration.UI_MODE_NIGHT_NO: {
                            gridContainers[darkModeIndex].setBackgroundResource(R.drawable.control_item_bg_oval);
                            gridIcons[darkModeIndex].setImageResource(R.drawable.ic_dark_mode);
                            // mutate gives this ImageView its own drawable state, so the white
                            // filter does not tint other users of the same drawable resource.
                            gridIcons[darkModeIndex].getDrawable().mutate().setColorFilter(service.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                            break;
                        }
                        case Configuration.UI_MODE_NIGHT_YES: {
                            gridContainers[darkModeIndex].setBackgroundResource(R.drawable.control_item_bg_white_oval);
                            // A new drawable is loaded here, so the white filter set in the
                            // NIGHT_NO case does not carry over.
                            gridIcons[darkModeIndex].setImageResource(R.drawable.ic_dark_mode_enable);
                            break;
                        }
                    }
                }
            } else if(item.actionType == 1997) {
                powerSaveIndex = i;
                if(powerSaveIndex !=-1){
                    // A null PowerManager counts as power saving off.
                    PowerManager powerManager = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
                    boolean isPowerSaver = false;
                    if (powerManager != null) {
                        // isPowerSaveMode is read on each refresh, so the tile follows changes
                        // made outside the panel.
                        isPowerSaver = powerManager.isPowerSaveMode();
                    }
                    if (!isPowerSaver) {
                         gridContainers[powerSaveIndex].setBackgroundResource(R.drawable.control_item_bg_oval);
                         gridIcons[powerSaveIndex].setImageResource(R.drawable.ic_low_power_mode);
                        gridIcons[powerSaveIndex].getDrawable().mutate().setColorFilter(service.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                    } else {
                        gridContainers[powerSaveIndex].setBackgroundResource(R.drawable.control_item_bg_white_oval);
                        gridIcons[powerSaveIndex].setImageResource(R.drawable.ic_battery_saver_enable);
                    }
                }
            }else {
                // Other items show their own icon on the plain oval background.
                gridIcons[i].setImageDrawable(item.icon);
                ((View) gridIcons[i].getParent()).setBackgroundResource(R.drawable.control_item_bg_oval);
            }


        }
        // The first items.size() tiles are shown and the rest are removed from the layout. With 3
        // items, tiles 3..11 are GONE.
        for (int k = 0; k < 12; k++) {
            // Runs for all twelve tiles even when the first loop stopped early at a null item.
            if (k < service.items.size()) {
                gridContainers[k].setVisibility(View.VISIBLE);
            } else {
                gridContainers[k].setVisibility(View.GONE);
            }
        }

        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        // The timeout options and their millisecond values come from the brightness controller,
        // which setTimeout also uses when an option is tapped.
        BrightnessController brightnessController = deviceControllers.brightnessController;
        // Reads the timeout in milliseconds and uses 30000 when the setting is missing. A value
        // not found in timeoutValues leaves pos at -1, so no option is highlighted.
        int timeout = Settings.System.getInt(brightnessController.context.getContentResolver(), "screen_off_timeout", 30000);
        int pos = -1;
        for (int i = 0; i < brightnessController.timeoutValues.length; i++) {
            // Exact match only: a timeout of 45000 with no such entry in timeoutValues leaves
            // every option regular.
            if (timeout == brightnessController.timeoutValues[i]) {
                pos = i;
                break;
            }
        }
        setScreenTimeoutView(pos);

        // Title and artist are redrawn before the play icon, both from service.stateHolder.
        updateMusicInfo();
        updatePlayState();

        // One tracker per view, reused across refreshes.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * Builds the first window parameters and parks the window off screen. Position 1 puts it one
     * screen width to the left, position 2 one width to the right, and any other value 1.2 screen
     * heights below. With a real height of 2400 px, y = 2400 * 12 / 10 = 2880.
     */
    public final void initLayoutParams() {
        // Each object is created only once and reused, so relayout rewrites the same windowParams
        // instance the service may already hold.
        if (windowParams == null) windowParams = new WindowManager.LayoutParams();
        if (displayMetrics == null) displayMetrics = new DisplayMetrics();
        if (realMetrics == null) realMetrics = new DisplayMetrics();
        // Both metrics are measured again on every call, so a relayout after rotation picks up the
        // swapped width and height.
        service.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // getRealMetrics includes the system bars, so the window covers the whole physical
        // display.
        service.windowManager.getDefaultDisplay().getRealMetrics(realMetrics);

        windowParams.height = realMetrics.heightPixels;
        // The window is as large as the whole physical display in the current rotation;
        // inflateContent copies these sizes to the layout.
        windowParams.width = realMetrics.widthPixels;

        int position = service.barPosition;
        if (position == 1) {
            // With a real width of 1080 px, position 1 gives x = -1080 and position 2 gives x =
            // 1080, one full width off screen to the side.
            windowParams.x = -realMetrics.widthPixels;
            windowParams.y = 0;
        } else if (position == 2) {
            windowParams.x = realMetrics.widthPixels;
            windowParams.y = 0;
        } else {
            windowParams.x = 0;
            // Integer arithmetic: multiplying before dividing keeps the factor at 1.2; dividing
            // first would truncate 12 / 10 to 1.
            windowParams.y = realMetrics.heightPixels * 12 / 10;
        }

        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission and Android 8.0 or
        // later.
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // FLAG_NOT_FOCUSABLE keeps key input with the app underneath. getWindowLayoutParams leaves
        // it out.
        windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;
        // A transparent pixel format lets the parts of the panel with alpha show the app
        // underneath.
        windowParams.format = PixelFormat.TRANSPARENT;

        // Position 3 gets top gravity here but keeps the y offset of the default branch above.
        if (position == 1) {
            // The side positions are centred vertically, so their zero y offset keeps the window
            // level with the screen's middle.
            windowParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        } else if (position == 2) {
            windowParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        } else if (position == 3) {
            windowParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else {
            // Bottom gravity makes the positive y of the default branch push the window below the
            // screen.
            windowParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        // Hides the status and navigation bars; with IMMERSIVE_STICKY a swipe shows them only
        // briefly.
        windowParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        // The window manager plays this style's animations when the window is added or removed,
        // separate from the view animations in this class.
        windowParams.windowAnimations = R.style.ControlPanelAnimationFade;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Logs each key action and always passes the event on unchanged.
        Log.d("ControlCenterView", "dispatchKeyEvent " + event.getAction());
        if (event.getAction() == KeyEvent.ACTION_UP) {
            int keyCode = event.getKeyCode();
        }
        return super.dispatchKeyEvent(event);
    }

    public interface BackButtonListener {
        void onBackButtonPressed();
    }

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stays -1 for every view that is not a grid tile, which makes the grid dispatch at
            // the end of the method skip it.
            int index = -1;
            // This index order must match gridContainers in bindViews and the mapping in
            // longClickListener: bottom_container_11..14 are 0..3 and bottom_container_21..28 are
            // 4..11.
            if (v.getId() == R.id.bottom_container_11) {
                index = 0;
            } else if (v.getId() == R.id.bottom_container_12) {
                index = 1;
            } else if (v.getId() == R.id.bottom_container_13) {
                index = 2;
            } else if (v.getId() == R.id.bottom_container_14) {
                index = 3;
            } else if (v.getId() == R.id.bottom_container_21) {
                index = 4;
            } else if (v.getId() == R.id.bottom_container_22) {
                index = 5;
            } else if (v.getId() == R.id.bottom_container_23) {
                index = 6;
            } else if (v.getId() == R.id.bottom_container_24) {
                index = 7;
            } else if (v.getId() == R.id.bottom_container_25) {
                index = 8;
            } else if (v.getId() == R.id.bottom_container_26) {
                index = 9;
            } else if (v.getId() == R.id.bottom_container_27) {
                index = 10;
            } else if (v.getId() == R.id.bottom_container_28) {
                index = 11;
            } else if (v.getId() == R.id.center_container_11) {
                // The icons take the current auto-rotation value first and the setting is flipped
                // afterwards, so the icons animate from the old state.
                int rotation = deviceControllers.autoRotationReader.getAutoRotation();
                // The rotation icon and its circle share the same level, so both show the state
                // before the toggle while they animate.
                rotationIcon.setImageLevel(rotation);
                rotateCircleIcon.setImageLevel(rotation);
                if (rotation == 1) {
                    // clearAnimation before each start stops a previous shake or spin, so rapid
                    // taps restart the animation instead of stacking.
                    rotateCircleIcon.clearAnimation();
                    rotateCircleIcon.startAnimation(AnimationUtils.loadAnimation(service, R.anim.rote_shake));
                } else {
                    rotateCircleIcon.clearAnimation();
                    rotateCircleIcon.startAnimation(AnimationUtils.loadAnimation(service, R.anim.rote_360));
                }
                rotationIcon.clearAnimation();
                rotationIcon.startAnimation(AnimationUtils.loadAnimation(service, R.anim.rote_shake_in));
                // toggle the system auto-rotation setting
                int autoRotation = deviceControllers.autoRotationReader.getAutoRotation() != 1 ? 1 : 0;
                AutoRotationReader rotationReader = deviceControllers.autoRotationReader;
                try {
                    // Writing accelerometer_rotation needs the write-settings access; without it
                    // the SecurityException is only printed, after the icons have already changed.
                    Settings.System.putInt(rotationReader.context.getContentResolver(), "accelerometer_rotation", autoRotation);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                // The lock is reported as on when auto-rotation has just been turned off.
                String name = service.getString(R.string.str_portrait_orientation_lock);
                ((ControlCenterView) host).showToggleStatus(name, autoRotation != 1);
            } else if (v.getId() == R.id.center_container_13) {
                Log.d("ntt", "onClick: R.id.center_container_13");
                // Without notification-policy access the tap does nothing.
                if (!DeviceUtils.hasDndPermission(service)) {
                    // Returning here also skips the grid dispatch below, which does not apply to
                    // this tile anyway.
                    return;
                }
                PackageManager pm = service.getPackageManager();
                NotificationManager notificationManager = (NotificationManager) service.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // Redraws the focus tile from the Do Not Disturb state read after refresh(); no
                // setting is written in this branch. The center_container_14 branch below does the
                // same.
                deviceControllers.doNotDisturbController.refresh();
                // The state is read right after refresh(), so the tile shows the current Do Not
                // Disturb mode as the system reports it.
                boolean isSilent = deviceControllers.doNotDisturbController.isDoNotDisturb();
                Log.d("ntt", "onClick: boolean isSilent:" + isSilent);
                if (isSilent) {
                    silentIcon.setImageResource(R.drawable.ic_silent_enable);
                    String label = service.getString(R.string.str_do_not_disturb);
                    focusText.setText(label);
                    focusContainer.setBackgroundResource(R.drawable.control_item_focus_bg);
                } else {
                    silentIcon.setImageResource(R.drawable.ic_silent);
                    String label = service.getString(R.string.string_focus);
                    focusText.setText(label);
                    focusContainer.setBackgroundResource(R.drawable.control_item_focus_bg_update);
                }
                // The status label is always the Do Not Disturb string; only the boolean passed
                // with it tells on from off.
                String label = service.getString(R.string.str_do_not_disturb);
                ((ControlCenterView) host).showToggleStatus(label, isSilent);
            } else if (v.getId() == R.id.center_container_14) {
                Log.d("ntt", "onClick: R.id.center_container_14");
                if (!DeviceUtils.hasDndPermission(service)) {
                    return;
                }
                PackageManager pm = service.getPackageManager();
                NotificationManager notificationManager = (NotificationManager) service.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                deviceControllers.doNotDisturbController.refresh();
                boolean isSilent = deviceControllers.doNotDisturbController.isDoNotDisturb();
                if (isSilent) {
                    silentIcon.setImageResource(R.drawable.ic_silent_enable);
                    String label = service.getString(R.string.str_do_not_disturb);
                    focusText.setText(label);
                    focusContainer.setBackgroundResource(R.drawable.control_item_focus_bg);
                } else {
                    silentIcon.setImageResource(R.drawable.ic_silent);
                    String label = service.getString(R.string.string_focus);
                    focusText.setText(label);
                    focusContainer.setBackgroundResource(R.drawable.control_item_focus_bg_update);
                }
                String label = service.getString(R.string.str_do_not_disturb);
                ((ControlCenterView) host).showToggleStatus(label, isSilent);
            } else if (v.getId() == R.id.center_container_12) {
                // The main panel is hidden at once while the timeout picker slides in. Picking an
                // option calls showControlPanel, which reverses this.
                rootView.setVisibility(View.GONE);
                screenTimeoutContainer.setVisibility(View.VISIBLE);
                if (DeviceUtils.isTablet(service)) {
                    screenTimeoutContainer.startAnimation(timeoutInTabletAnimation);
                }
                else if (service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    screenTimeoutContainer.startAnimation(timeoutInLandAnimation);
                } else {
                    screenTimeoutContainer.startAnimation(timeoutInAnimation);
                }
            } else if (v.getId() == R.id.top_container_11) {
                // The panel closes straight after the toggle; the data icon is not redrawn here.
                deviceControllers.dataController.toggle();
                ((ControlCenterView) host).dismiss();
            } else if (v.getId() == R.id.top_container_12) {
                deviceControllers.hotspotController.toggle();
                ((ControlCenterView) host).dismiss();
            } else if (v.getId() == R.id.top_container_13) {
                // state is the target state: 1 when Wi-Fi is currently off. The icon shows the
                // target before ToggleTask has run.
                int state = deviceControllers.wifiController.wifiManager.isWifiEnabled() ? 0 : 1;
                // The icon shows the target level at once, before ToggleTask finishes.
                wifiIcon.setImageLevel(state);
                // ToggleTask is an inner class of the Wi-Fi controller, so it is created through
                // that controller instance.
                deviceControllers.wifiController.new ToggleTask().execute();
                boolean enable = state == 1;
                String label = service.getString(R.string.str_wifi_connection);
                ((ControlCenterView) host).showToggleStatus(label, enable);
                ((ControlCenterView) host).dismiss();
            } else if (v.getId() == R.id.top_container_14) {
                // The target Bluetooth state is 1 when the current state is not 1. On S and below,
                // the host is dismissed before the status is shown. Above S it is only dismissed,
                // after setState.
                int state = deviceControllers.bluetoothController.getState() != 1 ? 1 : 0;
                boolean enable = state == 1;
                deviceControllers.bluetoothController.setState(state);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
                    ((ControlCenterView) host).dismiss();
                }
                // The icon takes the state read back after setState, not the computed target.
                bluetoothIcon.setImageLevel(deviceControllers.bluetoothController.getState());
                String label = service.getString(R.string.str_bluetooth_connection);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
                    ((ControlCenterView) host).dismiss();
                } else {
                    ((ControlCenterView) host).showToggleStatus(label, enable);
                }
            } else if (v.getId() == R.id.tv_screen_timeout_1) {
                // The argument is an index into the six options, matching tv_screen_timeout_1..6
                // and the highlight position passed to setScreenTimeoutView.
                deviceControllers.brightnessController.setTimeout(0);
                // showControlPanel fades the main panel back and slides the picker out; the chosen
                // option is then highlighted for the next opening.
                showControlPanel();
                setScreenTimeoutView(0);
            } else if (v.getId() == R.id.tv_screen_timeout_2) {
                deviceControllers.brightnessController.setTimeout(1);
                showControlPanel();
                setScreenTimeoutView(1);
            } else if (v.getId() == R.id.tv_screen_timeout_3) {
                deviceControllers.brightnessController.setTimeout(2);
                showControlPanel();
                setScreenTimeoutView(2);
            } else if (v.getId() == R.id.tv_screen_timeout_4) {
                deviceControllers.brightnessController.setTimeout(3);
                showControlPanel();
                setScreenTimeoutView(3);
            } else if (v.getId() == R.id.tv_screen_timeout_5) {
                deviceControllers.brightnessController.setTimeout(4);
                showControlPanel();
                setScreenTimeoutView(4);
            } else if (v.getId() == R.id.tv_screen_timeout_6) {
                deviceControllers.brightnessController.setTimeout(5);
                showControlPanel();
                setScreenTimeoutView(5);
            } else if (v.getId() == R.id.brightness_expand_container) {
                // Collapses expanded brightness. The main panel fades back in over
                // brightness_anim_out_duration and the expanded bar slides out; animationListener
                // then sets the container GONE.
                rootView.setAlpha(0f);
                rootView.setVisibility(VISIBLE);
                rootView.animate().alpha(1f).setDuration(getResources()
                        .getInteger(R.integer.brightness_anim_out_duration)).setListener(new AlphaEndListener(FavouriteControlView.this)).start();
                // The auto-brightness control and the expanded icon vanish at once; only the
                // expanded bar itself slides out.
                autoBrightnessContainer.setVisibility(View.GONE);
                brightnessExpandIcon.setVisibility(View.GONE);
                if (DeviceUtils.isTablet(service)) {
                    brightnessExpandSeekBar.startAnimation(brightnessOutTabletAnimation);
                }
                else if (service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    brightnessExpandSeekBar.startAnimation(brightnessOutLandAnimation);
                } else {
                    brightnessExpandSeekBar.startAnimation(brightnessOutAnimation);
                }
                // The small bar is synced to the system brightness times 4: a brightness of 128
                // gives progress 512. A missing setting leaves it at 0.
                BrightnessController brightnessController = deviceControllers.brightnessController;
                int brightness = 0;
                try {
                    brightness = Settings.System.getInt(brightnessController.context.getContentResolver(), "screen_brightness");
                } catch (Settings.SettingNotFoundException ignored) {
                }
                // setProgress from code is not fromUser, so seekListener does not write this value
                // back to the system.
                brightnessSeekBar.setProgress(4 * brightness);
            } else if (v.getId() == R.id.iv_auto_brightness) {
                // The icon shows the target mode before the write.
                autoBrightnessIcon.setImageLevel(!deviceControllers.brightnessController.isAutoBrightness() ? 1 : 0);
                BrightnessController brightnessController = deviceControllers.brightnessController;
                // Read again rather than reusing the icon's value; both come from the same
                // setting, written just below.
                boolean enableAuto = !brightnessController.isAutoBrightness();
                Context context = brightnessController.context;
                if (enableAuto) {
                    Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                } else {
                    Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                }
            } else if (v.getId() == R.id.iv_next_container) {
                // This branch leaves the play icon alone; updatePlayState draws it from
                // service.stateHolder.playing.
                service.listenerManager.sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
            } else if (v.getId() == R.id.iv_play_container) {
                service.listenerManager.sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
            } else if (v.getId() == R.id.iv_previous_container) {
                service.listenerManager.sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
            } else if (v.getId() == R.id.music_top_cotainer) {
                // An empty or missing saved player opens the picker instead of launching anything.
                String app = PreferenceUtils.getInstance(service).getString("music_app_package", "");
                if (app != null && !app.equals("")) {
                    // className is null here, which launchApp accepts only for packages whose name
                    // does not contain com.android.contacts.
                    launchApp(app, null);
                } else {
                    Intent intent = new Intent(service, MusicAppActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The picker is started from the service, so FLAG_ACTIVITY_NEW_TASK is needed.
                    service.startActivity(intent);
                    ((ControlCenterView) host).dismiss();
                }
            } else if (v.getId() == R.id.sound_expand_container) {
                // Collapses the expanded sound controls; soundFadeOutAnimation then sets their
                // container GONE.
                musicVolumeContainer.setVisibility(View.GONE);
                ringtoneVolumeContainer.setVisibility(View.GONE);
                notificationVolumeContainer.setVisibility(View.GONE);
                musicVolumeLabelContainer.setVisibility(View.GONE);
                ringtoneVolumeLabelContainer.setVisibility(View.GONE);
                notificationVolumeLabelContainer.setVisibility(View.GONE);
                // The main panel fades in from transparent while the three expanded bars fade out;
                // the alpha listener set here replaces any earlier one on rootView's animator.
                rootView.setAlpha(0f);
                rootView.setVisibility(VISIBLE);
                rootView.animate().alpha(1f).setDuration(getResources()
                        .getInteger(R.integer.brightness_anim_out_duration)).setListener(new AlphaResetListener(FavouriteControlView.this)).start();
                musicVolumeIcon.setVisibility(View.GONE);
                ringtoneVolumeIcon.setVisibility(View.GONE);
                notificationVolumeIcon.setVisibility(View.GONE);
                ringtoneVolumeSeekBar.startAnimation(soundFadeOutAnimation);
                musicVolumeSeekBar.startAnimation(soundFadeOutAnimation);
                notificationVolumeSeekBar.startAnimation(soundFadeOutAnimation);
                // The small volume bar is scaled from the music stream. With a bar max of 100 and
                // volume 7 of 15, progress is 100 * 7 / 15 = 46 (integer division). getMaxVolume
                // must not return 0 here.
                int streamVolume = deviceControllers.volumeController.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Uses the bar's own max, so the small bar and the three expanded bars can have
                // different ranges.
                volumeSeekBar.setProgress(volumeSeekBar.getMax() * streamVolume
                        / deviceControllers.volumeController.getMaxVolume(AudioManager.STREAM_MUSIC));
            }
            // A tile beyond the item count has no action; the whole panel slides down and
            // animationListener leaves it at alpha 0 without dismissing the host.
            if (index != -1 && index >= service.items.size()) {
                rootView.startAnimation(bottomOutAnimation);
            } else if (index != -1 && service.items.size() > index) {
                // Reached only for an index inside the item list, so get cannot go out of range
                // here.
                final ActionItem actionItem = service.items.get(index);
                int actionID = actionItem.actionType;
                String packageName = actionItem.packageName;
                String className = actionItem.className;

                // Every case reads the item's saved packageName first; only the flashlight and
                // recording cases ignore it.
                switch (actionID) {
                    case 1010:
                        // flashlight: request the CAMERA permission first
                        if (!DeviceUtils.hasPermission(service, "android.permission.CAMERA")) {
                            // The bubbles and the floating view are removed before the permission
                            // screen opens. removeView throws IllegalArgumentException when the
                            // view is not attached, and that is only logged.
                            if (service.floatingWindowManager != null) {
                                try {
                                    service.floatingWindowManager.removeAllBubbles();
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                // The floating view is taken off the screen so it does not cover
                                // the permission screen.
                                service.windowManager.removeView(service.floatingView);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(service, RequestPermissionActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The permission name goes in the extra that RequestPermissionActivity
                            // reads to know what to ask for.
                            intent.putExtra("permission_extra", "android.permission.CAMERA");

                            service.startActivity(intent);

                            ((ControlCenterView) host).dismiss();
                        } else {
                            // flashOn is set before the task starts, and the tile is redrawn from
                            // isOn() read right after.
                            CameraFlashController flashController = deviceControllers.flashHolder.provider;
                            // The new state is the opposite of isOn(), so a tap always switches
                            // the flash.
                            boolean turnOn = !flashController.isOn();
                            if (turnOn) {
                                flashController.flashOn = true;
                                flashController.new TurnOnTask().execute();
                            } else {
                                flashController.flashOn = false;
                                flashController.new TurnOffTask().execute();
                            }
                            boolean isOn = deviceControllers.flashHolder.provider.isOn();
                            gridIcons[index].setImageLevel(isOn ? 1 : 0);
                            // change background
                            if (isOn) {
                                // v is the tapped container, the same view as
                                // gridContainers[index], so its background marks the flash state.
                                v.setBackgroundResource(R.drawable.control_item_bg_white_oval);
                                gridIcons[index].setImageResource(R.drawable.ic_flash_on_new);
                                // The icon is loaded fresh and mutated before tinting, so the
                                // flash colour applies to this tile only.
                                gridIcons[index].getDrawable().mutate().setColorFilter(service.getResources().getColor(R.color.icon_flash_on), PorterDuff.Mode.SRC_ATOP);
                            } else {
                                v.setBackgroundResource(R.drawable.control_item_bg_oval);
                                gridIcons[index].setImageResource(R.drawable.ic_flash_new);
                                gridIcons[index].getDrawable().mutate().setColorFilter(service.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                            }
                        }

                        break;
                    case 1000:
                        // clock
                        if (packageName != null && !packageName.equals("")) {
                            // A package saved for the tile always wins over the default intent;
                            // the cases below follow the same pattern.
                            launchApp(packageName, className);
                        } else {
                            // With no saved app, the timer intent is tried. If no activity handles
                            // it, the chooser opens for this tile. The host is dismissed either
                            // way.
                            Intent clockIntent = new Intent(AlarmClock.ACTION_SET_TIMER);
                            // Started from the service, so the timer intent needs
                            // FLAG_ACTIVITY_NEW_TASK.
                            clockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                service.startActivity(clockIntent);
                            } catch (ActivityNotFoundException e) {
                                openAppChooser(index, service.getString(R.string.string_clock));
                            }
                            ((ControlCenterView) host).dismiss();
                        }
                        break;
                    case 1001:
                        // calculator
                        if (packageName != null && !packageName.equals("")) {
                            launchApp(packageName, className);
                        } else {
                            // Picks the first installed package whose lowercase name contains
                            // "calcul", in the order getInstalledPackages returns. Only when none
                            // matches is the CATEGORY_APP_CALCULATOR intent tried.
                            // A package with no launcher activity does not count.
                            ArrayList<HashMap<String, Object>> appItem = new ArrayList<HashMap<String, Object>>();
                            Intent calculatorIntent = null;
                            PackageManager pkManager = service.getPackageManager();
                            List<PackageInfo> packs = pkManager.getInstalledPackages(0);
                            for (int i = 0; i < packs.size(); i++) {
                                PackageInfo p = packs.get(i);
                                // The match is on the package name, not the app label; a package
                                // named com.example.calculator2 matches, while an app labelled
                                // Calculator under another package name does not.
                                if (p.packageName.toString().toLowerCase().contains("calcul") && pkManager.getLaunchIntentForPackage(p.packageName) != null) {
                                    HashMap map = new HashMap();
                                    map.put("appName", p.applicationInfo.loadLabel(pkManager));
                                    map.put("packageName", p.packageName);
                                    appItem.add(map);
                                }
                            }
                            if (appItem.size() >= 1) {

                                // Only the first match is launched; the appName stored in each map
                                // is not used to choose.
                                calculatorIntent = pkManager.getLaunchIntentForPackage(appItem.get(0).get("packageName").toString());
                                calculatorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                service.startActivity(calculatorIntent);
                            } else {
                                calculatorIntent = new Intent();
                                calculatorIntent.setAction(Intent.ACTION_MAIN);
                                // CATEGORY_APP_CALCULATOR asks the system for any app that
                                // declares itself a calculator.
                                calculatorIntent.addCategory(Intent.CATEGORY_APP_CALCULATOR);
                                calculatorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    service.startActivity(calculatorIntent);
                                } catch (ActivityNotFoundException e) {
                                    openAppChooser(index, service.getString(R.string.string_calculator));
                                }
                            }
                            ((ControlCenterView) host).dismiss();
                        }
                        break;
                    case 1994:
                        // note
                        if (packageName != null && !packageName.equals("")) {
                            launchApp(packageName, className);
                        } else {
                            Intent note = null;
                            // Only this one package is tried; if it is not installed, the chooser
                            // opens.
                            note = service.getPackageManager().getLaunchIntentForPackage("com.google.android.keep");
                            if (note != null) {
                                // The note app starts with the intent exactly as
                                // getLaunchIntentForPackage returned it.
                                service.startActivity(note);
                            } else {
                                openAppChooser(index, service.getString(R.string.string_note));
                            }
                            ((ControlCenterView) host).dismiss();
                        }
                        break;
                    case 1993:
                        // dark mode
                        if (packageName != null && !packageName.equals("")) {
                            launchApp(packageName, className);
                        } else {
                            Intent darkMode = null;
                            // Opens display settings; the chooser is the fallback when no activity
                            // handles the intent.
                            darkMode = new Intent(android.provider.Settings.ACTION_DISPLAY_SETTINGS);
                            // Display settings are opened on a tap; the tile's dark or light look
                            // is only changed by refreshState.
                            darkMode.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Log.d("ntt", "Dark mode");
                            try {
                                service.startActivity(darkMode);
                            } catch (ActivityNotFoundException e) {
                                openAppChooser(index, service.getString(R.string.string_dark_mode));
                            }
                            ((ControlCenterView) host).dismiss();
                        }
                        break;
                    case 1028:
                        // camera
                        if (packageName != null && !packageName.equals("")) {
                            launchApp(packageName, className);
                        } else {
                            // On this path the host is dismissed only when the camera activity
                            // started. Otherwise openAppChooser dismisses it.
                            Intent cameraIntent = null;
                            // Records whether the camera started, so the host is dismissed only on
                            // success and the chooser handles the failure case.
                            boolean isLaunchCamera = false;
                            cameraIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                            cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                service.startActivity(cameraIntent);
                                isLaunchCamera = true;
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                isLaunchCamera = false;
                            }
                            if (!isLaunchCamera) {
                                // The chooser title is the literal "Camera", not a string resource
                                // as in the other cases.
                                openAppChooser(index, "Camera");
                            } else {
                                ((ControlCenterView) host).dismiss();
                            }
                        }
                        break;
                    case 1032:
                        // screen recording: request the storage/media permission first
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // From Android 13 (TIRAMISU) READ_MEDIA_VIDEO is checked. Below that,
                            // both storage permissions must be granted.
                            if (PermissionChecker.checkSelfPermission(service, "android.permission.READ_MEDIA_VIDEO") != PermissionChecker.PERMISSION_GRANTED) {

                                // Same removal of bubbles and floating view as for the flashlight,
                                // before the permission screen opens.
                                if (service.floatingWindowManager != null) {
                                    try {
                                        service.floatingWindowManager.removeAllBubbles();
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    service.windowManager.removeView(service.floatingView);
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                                // PermissionActivity is opened without extras, so it shows its own
                                // list of permissions.
                                Intent intent = new Intent(service, PermissionActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                service.startActivity(intent);

                                ((ControlCenterView) host).dismiss();
                            } else {
                                ((ControlCenterView) host).dismiss();

                                // The host is dismissed before either path. While RECORDING,
                                // ScreenRecorderService is started in the foreground with command
                                // extra 1. Otherwise ScreenRecordActivity opens.
                                if (service.recordingState == AppConfig.RecordingState.RECORDING) {
                                    try {
                                        Intent intent = new Intent(service, ScreenRecorderService.class);
                                        // The command extra is read by ScreenRecorderService; any
                                        // exception from starting it is only printed.
                                        intent.putExtra("com.control.iso.screen.record.COMMAND", 1);
                                        service.startForegroundService(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Intent recordIntent = new Intent(service, ScreenRecordActivity.class);
                                    recordIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    service.startActivity(recordIntent);
                                }
                            }
                        } else {
                            // Either missing storage permission is enough to send the user to
                            // PermissionActivity.
                            if (PermissionChecker.checkSelfPermission(service, "android.permission.READ_EXTERNAL_STORAGE") != PermissionChecker.PERMISSION_GRANTED ||
                                    PermissionChecker.checkSelfPermission(service, "android.permission.WRITE_EXTERNAL_STORAGE") != PermissionChecker.PERMISSION_GRANTED) {

                                if (service.floatingWindowManager != null) {
                                    try {
                                        service.floatingWindowManager.removeAllBubbles();
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    service.windowManager.removeView(service.floatingView);
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(service, PermissionActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                service.startActivity(intent);

                                ((ControlCenterView) host).dismiss();
                            } else {
                                ((ControlCenterView) host).dismiss();

                                if (service.recordingState == AppConfig.RecordingState.RECORDING) {
                                    try {
                                        Intent intent = new Intent(service, ScreenRecorderService.class);
                                        intent.putExtra("com.control.iso.screen.record.COMMAND", 1);
                                        service.startForegroundService(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Intent recordIntent = new Intent(service, ScreenRecordActivity.class);
                                    recordIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    service.startActivity(recordIntent);
                                }
                            }
                        }
                        break;
                    case ActionItem.TYPE_APP:
                        // installed app chosen by the user
                        if (packageName != null && !packageName.equals("")) {
                            // Checks that the saved package still has a launcher activity. If it
                            // has none, or no package is saved, the app list is reloaded and the
                            // panel rebuilt, which replaces every bound view.
                            ArrayList<String> allApps = new ArrayList<String>();
                            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            PackageManager pm = service.getPackageManager();
                            // Lists the packages of every launcher activity, so an app without a
                            // launcher entry counts as missing.
                            List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 0);
                            for (ResolveInfo info : list)
                                allApps.add(info.activityInfo.packageName);

                            // A plain list lookup; the same package may appear once per launcher
                            // activity, which does not change the result.
                            if (allApps.contains(packageName)) {
                                launchApp(packageName, className);
                            } else {
                                Toast.makeText(service, service.getString(R.string.string_application_does_not_exist), Toast.LENGTH_SHORT).show();
                                ((ControlCenterView) host).dismiss();
                                // After reloading the app list, relayout rebuilds every view and
                                // refreshState redraws the grid from service.items.
                                myApplication.loadApps();
                                relayout();
                            }
                        } else {
                            Toast.makeText(service, service.getString(R.string.string_application_does_not_exist), Toast.LENGTH_SHORT).show();
                            ((ControlCenterView) host).dismiss();
                            myApplication.loadApps();
                            relayout();
                        }
                        break;
                    case 1997:
                        // battery saver
                        if (packageName != null && !packageName.equals("")) {
                            launchApp(packageName, className);
                        } else {
                            Intent batterySaver = null;
                            // Opens battery saver settings; the chooser is the fallback when no
                            // activity handles the intent.
                            batterySaver = new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
                            // Started from the service, so this settings intent also needs
                            // FLAG_ACTIVITY_NEW_TASK.
                            batterySaver.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                service.startActivity(batterySaver);
                            } catch (ActivityNotFoundException e) {
                                openAppChooser(index, service.getString(R.string.string_battery_saver));
                            }
                            ((ControlCenterView) host).dismiss();
                        }
                        break;
                    case 1999:
                        // alarms
                        if (packageName != null && !packageName.equals("")) {
                            launchApp(packageName, className);
                        } else {
                            // Shows the alarm list; the chooser is the fallback when no activity
                            // handles the intent.
                            Intent timerIntent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                            timerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                service.startActivity(timerIntent);
                            } catch (ActivityNotFoundException e) {
                                openAppChooser(index, service.getString(R.string.string_alarm_clock));
                            }
                            ((ControlCenterView) host).dismiss();
                        }
                        break;
                    case 1998:
                        // sound recorder
                        if (packageName != null && !packageName.equals("")) {
                            launchApp(packageName, className);
                        } else {
                            // RECORD_SOUND_ACTION asks the system for any app that can record
                            // audio.
                            Intent soundRecorderIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                            soundRecorderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                service.startActivity(soundRecorderIntent);
                            } catch (ActivityNotFoundException e) {
                                openAppChooser(index, service.getString(R.string.string_recording));
                            }
                            ((ControlCenterView) host).dismiss();
                        }
                        break;
                    default:
                        // Action types without a case here do nothing on a tap, and the panel
                        // stays open.
                        break;
                }
            }
        }
    };

    /**
     * Long presses. Grid tiles with a default action open the app chooser for that tile, data and
     * hotspot toggle as on a tap, and Wi-Fi and Bluetooth open their settings. It returns true,
     * so the platform delivers no click when the finger is lifted, except for a grid tile with no
     * long-press action, whose long press stays unconsumed and acts as a tap.
     */
    public final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // The picker opens here, and index stays -1, so the rest of the method does nothing
            // more for this view.
            if(v.getId() == R.id.music_top_cotainer) {
                // The long press always opens the picker, even when a music app is already saved.
                Intent intent = new Intent(service, MusicAppActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.startActivity(intent);
                ((ControlCenterView) host).dismiss();
            }
            // The same id-to-index mapping as clickListener, so a tile's tap and long press act on
            // the same item.
            int index = -1;
            if (v.getId() == R.id.bottom_container_11) {
                index = 0;
            } else if (v.getId() == R.id.bottom_container_12) {
                index = 1;
            } else if (v.getId() == R.id.bottom_container_13) {
                index = 2;
            } else if (v.getId() == R.id.bottom_container_14) {
                index = 3;
            } else if (v.getId() == R.id.bottom_container_21) {
                index = 4;
            } else if (v.getId() == R.id.bottom_container_22) {
                index = 5;
            } else if (v.getId() == R.id.bottom_container_23) {
                index = 6;
            } else if (v.getId() == R.id.bottom_container_24) {
                index = 7;
            } else if (v.getId() == R.id.bottom_container_25) {
                index = 8;
            } else if (v.getId() == R.id.bottom_container_26) {
                index = 9;
            } else if (v.getId() == R.id.bottom_container_27) {
                index = 10;
            } else if (v.getId() == R.id.bottom_container_28) {
                index = 11;
            } else if (v.getId() == R.id.top_container_11) {
                // Same toggle and dismiss as a tap on this card.
                deviceControllers.dataController.toggle();
                ((ControlCenterView) host).dismiss();
            } else if (v.getId() == R.id.top_container_12) {
                deviceControllers.hotspotController.toggle();
                ((ControlCenterView) host).dismiss();
            } else if (v.getId() == R.id.top_container_13) {
                // A long press on Wi-Fi opens its settings instead of toggling.
                deviceControllers.wifiController.openWifiSettings();
                ((ControlCenterView) host).dismiss();
            } else if (v.getId() == R.id.top_container_14) {
                deviceControllers.bluetoothController.openSettings();
                ((ControlCenterView) host).dismiss();
            }
            // An empty tile returns false, so the tap on lift runs clickListener's empty-tile
            // branch as well and restarts the same slide-out.
            if (index != -1 && index >= service.items.size()) {
                rootView.startAnimation(bottomOutAnimation);
                return false;
            }
            // Only tiles inside the item list reach this switch; top cards and the music card fall
            // straight through to return true.
            if (index != -1 && service.items.size() > index) {
                final ActionItem actionItem = service.items.get(index);
                int actionID = actionItem.actionType;
                switch (actionID) {
                    case 1000:
                        openAppChooser(index, service.getString(R.string.string_clock));
                        break;
                    case 1001:
                        openAppChooser(index, service.getString(R.string.string_calculator));
                        break;
                    case 1994:
                        openAppChooser(index, service.getString(R.string.string_note));
                        break;
                    case 1032:
                        // A long press on the recording tile opens the recording settings instead
                        // of the chooser.
                        Log.d("ntt", "onLongClick: RecordSetting");
                        ((ControlCenterView) host).dismiss();
                        Intent recordSettingIntent = new Intent(service, RecordSettingActivity.class);
                        recordSettingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        service.startActivity(recordSettingIntent);
                        break;

                    case 1997:
                        openAppChooser(index, service.getString(R.string.string_battery_saver));
                        break;
                    case 1999:
                        openAppChooser(index, service.getString(R.string.string_alarm_clock));
                        break;
                    case 1998:
                        openAppChooser(index, service.getString(R.string.string_recording));
                        break;
                    // Action types without a case here, such as 1010, 1993 and 1028, return false,
                    // so their long press ends as a tap.
                    default:
                        return false;
                }
            }
            // Also reached for the music card and the top toggles, which were handled above, so no
            // click follows their long press.
            return true;
        }
    };

    /**
     * The small brightness and volume bars get this listener in bindViews; it carries this page so
     * the expanded views can be opened.
     */
    public final BaseVerticalSeekBar.LongPressListener longPressListener = new PanelThumbListener(this);

    public final VerticalSeekBar.ProgressListener seekListener = new VerticalSeekBar.ProgressListener() {
        /**
         * Writes what the user slides: the brightness bars set the screen brightness (progress is
         * brightness times 4), the small volume bar the music stream and the expanded bars the
         * ring, music and notification streams, each scaled from the bar's range.
         */
        @Override
        public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
            // Progress set from code, as by LoadStateTask or the collapse branches, arrives with
            // fromUser false and is not written back.
            if (!fromUser) {
                return;
            }
            int id = seekBar.getId();
            if (id == R.id.sb_brightness || id == R.id.sb_brightness_expand) {
                // Integer division: progress 1020 gives 255 and 1023 also gives 255, so the last
                // three steps of the bar map to the same brightness.
                deviceControllers.brightnessController.setBrightness(progress / 4);
            } else if (id == R.id.sb_volume || id == R.id.sb_sound_music_expand) {
                // Passes the bar's max along, so the controller can scale the progress to the
                // stream's own range.
                deviceControllers.volumeController.setVolume(AudioManager.STREAM_MUSIC, progress, seekBar.getMax());
            } else if (id == R.id.sb_sound_ringtone_expand) {
                deviceControllers.volumeController.setVolume(AudioManager.STREAM_RING, progress, seekBar.getMax());
            } else if (id == R.id.sb_sound_notification_expand) {
                deviceControllers.volumeController.setVolume(AudioManager.STREAM_NOTIFICATION, progress, seekBar.getMax());
            }
        }
    };

    /**
     * Long-press listener of the small brightness and volume bars. The bar's SeekHandler reaches
     * the page through its page field to open the expanded brightness or three-stream volume view.
     */
    public static final class PanelThumbListener implements BaseVerticalSeekBar.LongPressListener {
        /**
         * Set once in the constructor; the seek bar's handler reaches the page through it.
         */
        public final FavouriteControlView page;

        public PanelThumbListener(FavouriteControlView page) {
            this.page = page;
        }
    }

    /**
     * Press feedback and background-tap dismissal. It returns false except in the background cases
     * below, so the click and long-click listeners still receive the gesture.
     */
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();

            int playId = R.id.iv_play_container;
            int nextId = R.id.iv_next_container;
            int previousId = R.id.iv_previous_container;
            int musicTopId = R.id.music_top_cotainer;
            // These three ids are the surfaces behind the controls, so only touches that no
            // control took land here.
            if (v.getId() == R.id.root_view_parent
                    || v.getId() == R.id.root_view
                    || v.getId() == R.id.cc_container) {
                // the first touch after attaching is swallowed
                if (skipTouch) {
                    // skipTouch is set again in onAttachedToWindow, so the first touch on the
                    // background after every attach is consumed here and does nothing else.
                    skipTouch = false;
                    return true;
                }
                // Returning true for ACTION_DOWN is what makes the platform send the matching
                // ACTION_UP to this view. That UP dismisses with animation and then falls through
                // to the scale reset below.
                if (action == MotionEvent.ACTION_DOWN) {
                    // A DOWN on the background does no press feedback and returns before the code
                    // below.
                    return true;
                } else if (action == MotionEvent.ACTION_UP) {
                    ((ControlCenterView) host).dismissWithAnim();
                }
            }
            int dataId = R.id.top_container_11;
            int hotspotId = R.id.top_container_12;
            int wifiId = R.id.top_container_13;
            int bluetoothId = R.id.top_container_14;
            // On a press, music controls shrink to 0.8 and enlarge the music card, top toggles
            // grow to 1.1 and enlarge the connectivity card, and timeout options grow to 1.5.
            // Release or cancel resets the same views, so every branch here needs a matching
            // branch below.
            if (action == MotionEvent.ACTION_DOWN) {
                if (v.getId() == playId
                        || v.getId() == nextId
                        || v.getId() == previousId
                        || v.getId() == musicTopId) {
                    enlargeView(topContainer2);
                    scaleView(v, 0.8f);
                    // The music controls dim to 0.6 at once; release sets alpha back to 1.
                    v.setAlpha(0.6f);
                } else if (v.getId() == dataId
                        || v.getId() == hotspotId
                        || v.getId() == wifiId
                        || v.getId() == bluetoothId) {
                    scaleView(v, 1.1f);
                    enlargeView(topContainer1);
                    // Connectivity toggles dim to 0.8 at once, less than the music controls.
                    v.setAlpha(0.8f);
                } else if (v.getId() == R.id.tv_screen_timeout_1
                        || v.getId() == R.id.tv_screen_timeout_2
                        || v.getId() == R.id.tv_screen_timeout_3
                        || v.getId() == R.id.tv_screen_timeout_4
                        || v.getId() == R.id.tv_screen_timeout_5
                        || v.getId() == R.id.tv_screen_timeout_6) {
                    scaleView(v, 1.5f);
                } else if (v.getId() == R.id.top_container_2) {
                    // The music card itself takes the standard 8 % enlargement when pressed
                    // directly.
                    enlargeView(v);
                } else if (v.getId() == R.id.sb_brightness
                        || v.getId() == R.id.sb_volume) {
                    // For the small bars the press grows their parent, so the whole slider card
                    // scales rather than just the bar.
                    enlargeView((View) v.getParent());
                } else if (v.getId() == R.id.sb_brightness_expand) {

                } else {
                    // Catch-all for the centre and grid tiles, the auto-brightness icon and the
                    // page: they grow by 8 % and fade to 0.8 through the animator.
                    enlargeView(v);
                    v.animate().alpha(0.8f).start();
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (v.getId() == playId
                        || v.getId() == nextId
                        || v.getId() == previousId
                        || v.getId() == musicTopId) {
                    resetScale(topContainer2);
                    resetScale(v);
                } else if (v.getId() == dataId
                        || v.getId() == hotspotId
                        || v.getId() == wifiId
                        || v.getId() == bluetoothId) {
                    resetScale(v);
                    resetScale(topContainer1);
                } else if (v.getId() == R.id.tv_screen_timeout_1
                        || v.getId() == R.id.tv_screen_timeout_2
                        || v.getId() == R.id.tv_screen_timeout_3
                        || v.getId() == R.id.tv_screen_timeout_4
                        || v.getId() == R.id.tv_screen_timeout_5
                        || v.getId() == R.id.tv_screen_timeout_6) {
                    resetScale(v);
                } else if (v.getId() == R.id.sb_brightness
                        || v.getId() == R.id.sb_volume) {
                    // Mirrors the press branch: the parent card shrinks back, the bar itself was
                    // never scaled.
                    resetScale((View) v.getParent());
                } else {
                    resetScale(v);
                }
                // Applies to every view released here, so a tile left at 0.6 or 0.8 is fully
                // opaque again.
                v.setAlpha(1f);
            }
            // Not consuming the event lets the view's own click and long-click handling see the
            // same gesture.
            return false;
        }
    };

    /**
     * Does nothing until refreshState has found an item with actionType 1032. While RECORDING the
     * tile blinks; any other state stops the blinking.
     */
    public void setRecordingView(AppConfig.RecordingState state) {
        if (recordingIndex == -1)
            return;

        if (state == AppConfig.RecordingState.RECORDING) {
            // The tile's background turns white while recording, matching the other special tiles'
            // on look.
            gridContainers[recordingIndex].setBackgroundResource(R.drawable.control_item_bg_white_oval);
            gridIcons[recordingIndex].setImageResource(R.drawable.ic_action_screen_recording_red);
            // The blink animation is loaded on each call and replaces any animation the icon had.
            gridIcons[recordingIndex].startAnimation(AnimationUtils.loadAnimation(service, R.anim.blink));
        } else {
            gridContainers[recordingIndex].setBackgroundResource(R.drawable.control_item_bg_oval);
            gridIcons[recordingIndex].setImageResource(R.drawable.ic_action_screen_recording);
            // Stops the blink started for the RECORDING state.
            gridIcons[recordingIndex].clearAnimation();
        }
    }

    /**
     * A position outside 0..5, such as -1, leaves all six options at regular 17sp. The selected
     * option is 20sp bold.
     */
    public void setScreenTimeoutView(int position) {
        TextView[] views = new TextView[]{
                screenTimeoutText1, screenTimeoutText2, screenTimeoutText3,
                screenTimeoutText4, screenTimeoutText5, screenTimeoutText6
        };
        // the selected timeout is shown larger and bold
        for (int i = 0; i < 6; i++) {
            // Highlights at most one option; with position 3, the fourth option is 20sp bold and
            // the other five are 17sp regular.
            if (i == position) {
                views[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                views[i].setTypeface(boldTypeface);
            } else {
                views[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
                views[i].setTypeface(regularTypeface);
            }
        }
    }

    /**
     * Looks up every view in the freshly inflated layout and wires the listeners. It must follow
     * inflateContent, and relayout calls it again so the fields point at the new views.
     */
    public final void bindViews() {
        ImageView imgFavourite = (ImageView) findViewById(R.id.img_favourite);
        ImageView imgMusic = (ImageView) findViewById(R.id.img_music);
        ImageView imgRadio = (ImageView) findViewById(R.id.img_radio);

        topContainer1 = (ViewGroup) findViewById(R.id.top_container_1);
        topContainer2 = (ViewGroup) findViewById(R.id.top_container_2);
        final ViewGroup dataContainer = (ViewGroup) findViewById(R.id.top_container_11);
        final ViewGroup wifiContainer = (ViewGroup) findViewById(R.id.top_container_13);
        final ViewGroup bluetoothContainer = (ViewGroup) findViewById(R.id.top_container_14);


        ViewGroup centerContainer11 = (ViewGroup) findViewById(R.id.center_container_11);
        ViewGroup centerContainer12 = (ViewGroup) findViewById(R.id.center_container_12);
        dndContainer = (ViewGroup) findViewById(R.id.center_container_13);
        focusContainer = (ViewGroup) findViewById(R.id.center_container_14);
        hotspotContainer = (ViewGroup) findViewById(R.id.top_container_12);


        final ViewGroup bottomContainer11 = (ViewGroup) findViewById(R.id.bottom_container_11);
        final ViewGroup bottomContainer12 = (ViewGroup) findViewById(R.id.bottom_container_12);
        final ViewGroup bottomContainer13 = (ViewGroup) findViewById(R.id.bottom_container_13);
        final ViewGroup bottomContainer14 = (ViewGroup) findViewById(R.id.bottom_container_14);
        final ViewGroup bottomContainer21 = (ViewGroup) findViewById(R.id.bottom_container_21);
        final ViewGroup bottomContainer22 = (ViewGroup) findViewById(R.id.bottom_container_22);
        final ViewGroup bottomContainer23 = (ViewGroup) findViewById(R.id.bottom_container_23);
        final ViewGroup bottomContainer24 = (ViewGroup) findViewById(R.id.bottom_container_24);
        final ViewGroup bottomContainer25 = (ViewGroup) findViewById(R.id.bottom_container_25);
        final ViewGroup bottomContainer26 = (ViewGroup) findViewById(R.id.bottom_container_26);
        final ViewGroup bottomContainer27 = (ViewGroup) findViewById(R.id.bottom_container_27);
        final ViewGroup bottomContainer28 = (ViewGroup) findViewById(R.id.bottom_container_28);

        // rootView starts transparent after every bind, including each relayout, until one of the
        // fades brings it to 1.
        rootView = findViewById(R.id.root_view);
        rootView.setOnTouchListener(touchListener);
        rootView.setAlpha(0f);
        ((ViewGroup) findViewById(R.id.cc_container)).setOnTouchListener(touchListener);

        // The four connectivity toggles take the touch, click and long-click listeners, so each
        // has press feedback, a tap action and a long-press action.
        dataContainer.setOnTouchListener(touchListener);
        hotspotContainer.setOnTouchListener(touchListener);
        wifiContainer.setOnTouchListener(touchListener);
        bluetoothContainer.setOnTouchListener(touchListener);
        topContainer2.setOnTouchListener(touchListener);

        centerContainer11.setOnTouchListener(touchListener);
        centerContainer12.setOnTouchListener(touchListener);
        dndContainer.setOnTouchListener(touchListener);
        focusContainer.setOnTouchListener(touchListener);

        bottomContainer11.setOnTouchListener(touchListener);
        bottomContainer12.setOnTouchListener(touchListener);
        bottomContainer13.setOnTouchListener(touchListener);
        bottomContainer14.setOnTouchListener(touchListener);

        bottomContainer21.setOnTouchListener(touchListener);
        bottomContainer22.setOnTouchListener(touchListener);
        bottomContainer23.setOnTouchListener(touchListener);

        bottomContainer25.setOnTouchListener(touchListener);
        bottomContainer26.setOnTouchListener(touchListener);
        bottomContainer27.setOnTouchListener(touchListener);
        bottomContainer28.setOnTouchListener(touchListener);
        bottomContainer24.setOnTouchListener(touchListener);
        // Taps go to clickListener, which turns a grid tile's id into its item index.
        dataContainer.setOnClickListener(clickListener);
        hotspotContainer.setOnClickListener(clickListener);
        wifiContainer.setOnClickListener(clickListener);
        bluetoothContainer.setOnClickListener(clickListener);
        dataContainer.setOnLongClickListener(longClickListener);
        hotspotContainer.setOnLongClickListener(longClickListener);
        wifiContainer.setOnLongClickListener(longClickListener);
        bluetoothContainer.setOnLongClickListener(longClickListener);
        //center icon

        centerContainer11.setOnClickListener(clickListener);
        centerContainer12.setOnClickListener(clickListener);
        dndContainer.setOnClickListener(clickListener);
        focusContainer.setOnClickListener(clickListener);

        bottomContainer11.setOnClickListener(clickListener);
        bottomContainer12.setOnClickListener(clickListener);
        bottomContainer13.setOnClickListener(clickListener);
        bottomContainer14.setOnClickListener(clickListener);
        bottomContainer21.setOnClickListener(clickListener);
        bottomContainer22.setOnClickListener(clickListener);
        bottomContainer23.setOnClickListener(clickListener);
        bottomContainer24.setOnClickListener(clickListener);
        bottomContainer25.setOnClickListener(clickListener);
        bottomContainer26.setOnClickListener(clickListener);
        bottomContainer27.setOnClickListener(clickListener);
        bottomContainer28.setOnClickListener(clickListener);

        // Every grid tile gets the long-click listener; tiles without a long-press action pass the
        // gesture on as a tap.
        bottomContainer11.setOnLongClickListener(longClickListener);
        bottomContainer12.setOnLongClickListener(longClickListener);
        bottomContainer13.setOnLongClickListener(longClickListener);
        bottomContainer14.setOnLongClickListener(longClickListener);
        bottomContainer21.setOnLongClickListener(longClickListener);
        bottomContainer22.setOnLongClickListener(longClickListener);
        bottomContainer23.setOnLongClickListener(longClickListener);
        bottomContainer24.setOnLongClickListener(longClickListener);
        bottomContainer25.setOnLongClickListener(longClickListener);
        bottomContainer26.setOnLongClickListener(longClickListener);
        bottomContainer27.setOnLongClickListener(longClickListener);
        bottomContainer28.setOnLongClickListener(longClickListener);

        brightnessSeekBar = (VerticalSeekBar) findViewById(R.id.sb_brightness);
        brightnessExpandSeekBar = (VerticalSeekBar) findViewById(R.id.sb_brightness_expand);
        volumeSeekBar = (VerticalSeekBar) findViewById(R.id.sb_volume);
        soundExpandContainer = (ViewGroup) findViewById(R.id.sound_expand_container);
        // A tap on the expanded sound container collapses it again.
        soundExpandContainer.setOnClickListener(clickListener);
        ringtoneVolumeSeekBar = (VerticalSeekBar) findViewById(R.id.sb_sound_ringtone_expand);
        musicVolumeSeekBar = (VerticalSeekBar) findViewById(R.id.sb_sound_music_expand);
        notificationVolumeSeekBar = (VerticalSeekBar) findViewById(R.id.sb_sound_notification_expand);
        ringtoneVolumeIcon = (ImageView) findViewById(R.id.iv_sound_ringtone_expand);
        musicVolumeIcon = (ImageView) findViewById(R.id.iv_sound_music_expand);
        notificationVolumeIcon = (ImageView) findViewById(R.id.iv_sound_notification_expand);
        // The three expanded bars write the ring, music and notification streams through the
        // shared seekListener.
        ringtoneVolumeSeekBar.setOnSeekBarChangeListener(seekListener);
        musicVolumeSeekBar.setOnSeekBarChangeListener(seekListener);
        notificationVolumeSeekBar.setOnSeekBarChangeListener(seekListener);
        musicVolumeContainer = (ViewGroup) findViewById(R.id.iv_sound_music_expand_container);
        ringtoneVolumeContainer = (ViewGroup) findViewById(R.id.iv_sound_ringtone_expand_container);
        notificationVolumeContainer = (ViewGroup) findViewById(R.id.iv_sound_notification_expand_container);
        musicVolumeLabelContainer = (ViewGroup) findViewById(R.id.tv_sound_music_expand_container);
        ringtoneVolumeLabelContainer = (ViewGroup) findViewById(R.id.tv_sound_ringtone_expand_container);
        notificationVolumeLabelContainer = (ViewGroup) findViewById(R.id.tv_sound_notification_expand_container);
        brightnessIcon = (ImageView) findViewById(R.id.iv_brightness);
        brightnessExpandIcon = (ImageView) findViewById(R.id.iv_brightness_expand);
        autoBrightnessIcon = (ImageView) findViewById(R.id.iv_auto_brightness);
        volumeIcon = (ImageView) findViewById(R.id.iv_volume);
        autoBrightnessContainer = (LinearLayout) findViewById(R.id.iv_auto_brightness_container);

        // A tap toggles automatic brightness; its touch listener gives it the catch-all press
        // feedback.
        autoBrightnessIcon.setOnClickListener(clickListener);

        autoBrightnessIcon.setOnTouchListener(touchListener);
        brightnessSeekBar.setOnSeekBarChangeListener(seekListener);
        brightnessExpandSeekBar.setOnSeekBarChangeListener(seekListener);
        volumeSeekBar.setOnSeekBarChangeListener(seekListener);
        brightnessSeekBar.setOnTouchListener(touchListener);
        brightnessExpandSeekBar.setOnTouchListener(touchListener);
        volumeSeekBar.setOnTouchListener(touchListener);
        // Only the two small bars get the long-press listener; the expanded bars have none.
        brightnessSeekBar.setOnLongPressListener(longPressListener);
        volumeSeekBar.setOnLongPressListener(longPressListener);

        arrowIcon = (ImageView) findViewById(R.id.iv_arrow);

        dataIcon = (ImageView) findViewById(R.id.top_iv_11);
        hotspotIcon = (ImageView) findViewById(R.id.top_iv_12);
        wifiIcon = (ImageView) findViewById(R.id.top_iv_13);
        bluetoothIcon = (ImageView) findViewById(R.id.top_iv_14);

        gridIcons = new ImageView[]{
                (ImageView) findViewById(R.id.bottom_iv_11),
                (ImageView) findViewById(R.id.bottom_iv_12),
                (ImageView) findViewById(R.id.bottom_iv_13),
                (ImageView) findViewById(R.id.bottom_iv_14),
                (ImageView) findViewById(R.id.bottom_iv_21),
                (ImageView) findViewById(R.id.bottom_iv_22),
                (ImageView) findViewById(R.id.bottom_iv_23),
                (ImageView) findViewById(R.id.bottom_iv_24),
                (ImageView) findViewById(R.id.bottom_iv_25),
                (ImageView) findViewById(R.id.bottom_iv_26),
                (ImageView) findViewById(R.id.bottom_iv_27),
                (ImageView) findViewById(R.id.bottom_iv_28)
        };// icons of the 12 grid containers

        // Same order as the id-to-index mapping in clickListener and longClickListener, so
        // position i is the tile for service.items.get(i).
        gridContainers = new ViewGroup[]{
                bottomContainer11, bottomContainer12, bottomContainer13, bottomContainer14,
                bottomContainer21, bottomContainer22, bottomContainer23, bottomContainer24,
                bottomContainer25, bottomContainer26, bottomContainer27, bottomContainer28
        };

        // The rotation icon and its circle are driven by the same image level, set from the
        // auto-rotation setting.
        rotationIcon = (ImageView) findViewById(R.id.center_iv_11);
        rotateCircleIcon = (ImageView) findViewById(R.id.center_iv_rote_circle);
        silentIcon = (ImageView) findViewById(R.id.center_iv_14);

        // The outermost background also takes the touch listener, so a tap anywhere outside the
        // controls can dismiss the panel.
        findViewById(R.id.root_view_parent).setOnTouchListener(touchListener);

        // first music container
        RelativeLayout musicTopContainer = (RelativeLayout) findViewById(R.id.music_top_cotainer);
        musicFirstText = (TextView) findViewById(R.id.music_tv_first);
        musicSecondText = (TextView) findViewById(R.id.music_tv_second);
        playIcon = (ImageView) findViewById(R.id.iv_play);
        LinearLayout playContainer = (LinearLayout) findViewById(R.id.iv_play_container);
        LinearLayout previousContainer = (LinearLayout) findViewById(R.id.iv_previous_container);
        LinearLayout nextContainer = (LinearLayout) findViewById(R.id.iv_next_container);
        musicTopContainer.setOnTouchListener(touchListener);
        playContainer.setOnTouchListener(touchListener);
        previousContainer.setOnTouchListener(touchListener);
        nextContainer.setOnTouchListener(touchListener);
        musicTopContainer.setOnClickListener(clickListener);
        playContainer.setOnClickListener(clickListener);
        previousContainer.setOnClickListener(clickListener);
        nextContainer.setOnClickListener(clickListener);
        // Only the title area of the music card has a long press; the playback buttons do not.
        musicTopContainer.setOnLongClickListener(longClickListener);
        // Marquee scrolling only runs while the TextView is selected.
        musicSecondText.setSelected(true);
        musicSecondText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        musicSecondText.setSingleLine();


        screenTimeoutContainer = (ViewGroup) findViewById(R.id.screen_timeout_container);
        brightnessExpandContainer = (ViewGroup) findViewById(R.id.brightness_expand_container);
        // The expanded brightness container handles its own tap to collapse back to the small bar.
        brightnessExpandContainer.setOnClickListener(clickListener);
        screenTimeoutText1 = (TextView) findViewById(R.id.tv_screen_timeout_1);
        screenTimeoutText2 = (TextView) findViewById(R.id.tv_screen_timeout_2);
        screenTimeoutText3 = (TextView) findViewById(R.id.tv_screen_timeout_3);
        screenTimeoutText4 = (TextView) findViewById(R.id.tv_screen_timeout_4);
        screenTimeoutText5 = (TextView) findViewById(R.id.tv_screen_timeout_5);
        screenTimeoutText6 = (TextView) findViewById(R.id.tv_screen_timeout_6);
        // The six options feed clickListener, which maps each id to its index 0..5 for setTimeout
        // and the highlight.
        screenTimeoutText1.setOnClickListener(clickListener);
        screenTimeoutText2.setOnClickListener(clickListener);
        screenTimeoutText3.setOnClickListener(clickListener);
        screenTimeoutText4.setOnClickListener(clickListener);
        screenTimeoutText5.setOnClickListener(clickListener);
        screenTimeoutText6.setOnClickListener(clickListener);
        screenTimeoutText1.setOnTouchListener(touchListener);
        screenTimeoutText2.setOnTouchListener(touchListener);
        screenTimeoutText3.setOnTouchListener(touchListener);
        screenTimeoutText4.setOnTouchListener(touchListener);
        screenTimeoutText5.setOnTouchListener(touchListener);
        screenTimeoutText6.setOnTouchListener(touchListener);

        // Shown by status animations elsewhere; animationListener hides it again when they end.
        statusText = (TextView) findViewById(R.id.tv_status);
        ImageView statusBattery = (ImageView) findViewById(R.id.img_status_battery);
        ImageView statusNetwork = (ImageView) findViewById(R.id.img_status_network);
        ImageView statusSim1 = (ImageView) findViewById(R.id.img_status_sim);
        ImageView statusSim2 = (ImageView) findViewById(R.id.img_status_sim_2);

        // Label of the focus tile, switched between the focus and Do Not Disturb strings.
        focusText = (TextView) findViewById(R.id.tv_focus);
        ConnectivityManager connectivityManager = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Unlike updateMusicInfo this has no null check, so playIcon must already be bound by
     * bindViews.
     */
    public final void updatePlayState() {
        Log.d("music", "ControlCenter updatePlayingState: " + service.stateHolder.playing);
        if (service.stateHolder.playing) {
            playIcon.setImageResource(R.drawable.ic_pause_update);
        } else {
            playIcon.setImageResource(R.drawable.ic_play_update);
        }
    }

    /**
     * A public entry point, so callers may reach it before the views exist; the check below covers
     * that case.
     */
    public final void updateMusicInfo() {
        // Skipped until bindViews has run.
        if (musicFirstText == null || musicSecondText == null) {
            return;
        }
        // A missing title shows str_music. The artist is set as it is, so a null value clears the
        // line.
        if (service.stateHolder.title == null) {
            musicFirstText.setText(service.getString(R.string.str_music));
        } else {
            musicFirstText.setText(service.stateHolder.title);
        }
        musicSecondText.setText(service.stateHolder.artist);
        // Setting the text can stop the marquee, so the view is selected again to keep it
        // scrolling.
        musicSecondText.setSelected(true);
    }

    public void setShowed(boolean isShowed) {

    }


    /**
     * Dismisses the host before launching. Package names containing "com.android.contacts" are
     * started by explicit class, so className must be non-null for them; all others go through
     * AppLauncher.launch. ActivityNotFoundException is caught and the toast_not_found string is
     * handed on with Toast.LENGTH_SHORT.
     */
    public final void launchApp(String packageName, String className) {
        ((ControlCenterView) host).dismiss();
        AppLauncher launcher = deviceControllers.appLauncher;
        Context context = launcher.context;
        try {
            // A substring match, so any package whose name contains com.android.contacts takes the
            // explicit class path.
            if (packageName.contains("com.android.contacts")) {
                Intent intent = new Intent();
                intent.setClassName(packageName, className);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // All other packages go through the shared AppLauncher with the package name only.
                launcher.launch(packageName);
            }
        } catch (ActivityNotFoundException exception) {
            ToastHelper.showToast(context, Toast.LENGTH_SHORT, context.getString(R.string.toast_not_found));
        }
    }

    /**
     * Replaces all content with a fresh layout sized from windowParams. Callers must run
     * initLayoutParams before and bindViews after.
     */
    public final void inflateContent() {
        // Width and height are taken from windowParams, so initLayoutParams must run first or the
        // layout gets stale or zero sizes.
        layoutWidth = windowParams.width;
        layoutHeight = windowParams.height;
        windowRect.set(0, layoutHeight, layoutWidth, 0);
        Log.e("ControlCenterView", "Set layout content " + layoutWidth);
        // The old views are dropped here, but the fields still point at them until bindViews runs.
        removeAllViews();
        // Inflating with a null parent drops the layout root's own layout_ attributes, which is
        // why explicit layout params are set next.
        View view = View.inflate(getContext(), R.layout.layout_favourite_control, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(layoutWidth, layoutHeight));
        addView(view);
    }

    public void setBackButtonListener(BackButtonListener listener) {
    }

    /**
     * Passes the tile index and a title as extras to ChooseAppActivity, after dismissing the host.
     */
    public final void openAppChooser(int index, String title) {
        ((ControlCenterView) host).dismiss();
        Intent intent = new Intent(service, ChooseAppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("all_app_title", title);
        intent.putExtra("index_click", index);
        service.startActivity(intent);
    }

    /**
     * Full rebuild after a rotation or an app-list change, done in dependency order: parameters,
     * layout, view bindings and state. This page lives in the panel's pager, not in a window of its
     * own, so no window is updated.
     */
    public final void relayout() {
        // Parameters first, because inflateContent reads their width and height.
        initLayoutParams();
        inflateContent();
        bindViews();
        // A new LoadStateTask starts here; one still running from before writes into the same page
        // fields.
        refreshState();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e("ControlCenterView", "onAttachedToWindow ");
        // Turns skipping of the first background touch back on for each new attach.
        skipTouch = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passes null on detach so that the page holds no back-button callback while detached.
        setBackButtonListener(null);
    }

    /**
     * Excludes the floating view's rectangle from system gestures, so edge swipes there reach the
     * app; ViewCompat makes this a no-op before Android 10. It is set on every layout and draw
     * pass, so the latest rectangle is used.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        ArrayList<Rect> rects = new ArrayList<>();
        // service.floatingView must exist here, since its rectangle is read on every layout pass.
        rects.add(service.floatingView.getExclusionRect());
        ViewCompat.setSystemGestureExclusionRects(this, rects);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ArrayList<Rect> rects = new ArrayList<>();
        rects.add(service.floatingView.getExclusionRect());
        ViewCompat.setSystemGestureExclusionRects(this, rects);
    }

    /**
     * Rebuilds only when the display rotation differs from the last one seen, so other
     * configuration changes are ignored. lastRotation starts at 0, so a first change that happens
     * while at ROTATION_0 does nothing.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("UDLay", "ControlCenterView onConfigurationChanged " + newConfig.orientation);
        // Compares the current display rotation with the one seen last; an unchanged rotation
        // skips the rebuild.
        if (lastRotation == service.windowManager.getDefaultDisplay().getRotation()) {
            return;
        }
        // The rebuild runs before lastRotation is updated, so the new rotation is stored only
        // after relayout has measured it.
        relayout();
        lastRotation = service.windowManager.getDefaultDisplay().getRotation();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Reads system state off the UI thread and applies it in onPostExecute on the UI thread. The
     * WeakReference keeps the task from holding the view alive.
     */
    public static final class LoadStateTask extends AsyncTask<Void, Void, Void> {
        /**
         * Weak so that a page dropped from the panel can be collected while the task is still
         * running.
         */
        public final WeakReference<FavouriteControlView> pageRef;

        public LoadStateTask(FavouriteControlView page) {
            pageRef = new WeakReference<>(page);
        }

        @Override
        public final Void doInBackground(Void... params) {
            // The page may already be gone when the worker runs; then nothing is read or written.
            FavouriteControlView view = pageRef.get();
            if (view == null) return null;
            BrightnessController brightnessController = view.deviceControllers.brightnessController;
            int brightness = 0;
            try {
                // A missing brightness setting leaves 0, which the bars then show as empty.
                brightness = Settings.System.getInt(brightnessController.context.getContentResolver(), "screen_brightness");
            } catch (Settings.SettingNotFoundException ignored) {
            }
            // Written on the worker thread and read in onPostExecute; AsyncTask makes these writes
            // visible there.
            view.brightnessLevel = brightness;
            // Scaled to the bar like the click handler: with max 100 and volume 7 of 15, 100 * 7 /
            // 15 = 46.
            int streamVolume = view.deviceControllers.volumeController.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // getMaxVolume must be non-zero here, as in the collapse branch of clickListener.
            view.volumeLevel = view.volumeSeekBar.getMax() * streamVolume
                    / view.deviceControllers.volumeController.getMaxVolume(AudioManager.STREAM_MUSIC);
            view.dataEnabled = view.deviceControllers.dataController.isEnabled() ? 1 :
                    0;
            // Each value below is read once per task, so the icons show a snapshot taken when the
            // task ran.
            view.hotspotState = view.deviceControllers.hotspotController.getState();
            view.wifiState = view.deviceControllers.wifiController.wifiManager
                    .isWifiEnabled() ? 1 : 0;
            view.bluetoothState = view.deviceControllers.bluetoothController
                    .getState();
            // rotationLocked is 1 when auto-rotation is 0.
            view.rotationLocked = view.deviceControllers.autoRotationReader
                    .getAutoRotation() == 0 ? 1 : 0;
            // Read without refresh() first, unlike the tap branches of the centre tiles.
            view.doNotDisturb = view.deviceControllers.doNotDisturbController
                    .isDoNotDisturb();
            return null;
        }

        @Override
        public final void onPostExecute(Void status) {
            super.onPostExecute(status);
            // Checked again on the UI thread, because the page can be collected between the two
            // steps.
            FavouriteControlView view = pageRef.get();
            if (view == null) return;

            // Progress is the brightness times 4, as in the click handler: 255 gives 1020.
            view.brightnessSeekBar.setProgress(view.brightnessLevel * 4);
            view.brightnessExpandSeekBar.setProgress(view.brightnessLevel * 4);
            // volumeLevel is already in the bar's range, so it is used as the progress directly.
            view.volumeSeekBar.setProgress(view.volumeLevel);
            view.dataIcon.setImageLevel(view.dataEnabled);
            view.hotspotIcon.setImageLevel(view.hotspotState);
            view.wifiIcon.setImageLevel(view.wifiState);
            view.bluetoothIcon.setImageLevel(view.bluetoothState);
            // Both rotation icons take the same lock level, 1 when auto-rotation is off.
            view.rotationIcon.setImageLevel(view.rotationLocked);
            view.rotateCircleIcon.setImageLevel(view.rotationLocked);
            // Same icon, label and background choice as the centre-tile tap branches, so a refresh
            // and a tap draw the focus tile alike.
            if (view.doNotDisturb) {
                view.silentIcon.setImageResource(R.drawable.ic_silent_enable);
                String label = view.service.getString(R.string.str_do_not_disturb);
                view.focusText.setText(label);
                view.focusContainer.setBackgroundResource(R.drawable.control_item_focus_bg);
            } else {
                view.silentIcon.setImageResource(R.drawable.ic_silent);
                String label = view.service.getString(R.string.string_focus);
                view.focusText.setText(label);
                view.focusContainer.setBackgroundResource(R.drawable.control_item_focus_bg_update);
            }
        }
    }
}
