/*
 * Builds the music page of the control center overlay and keeps it in step with playback and
 * system volume. The constructor runs setupWindowParams, then inflateViews, which reads the window
 * size and creates binding, then updateVolumeUi, and only then wires listeners, since they all go
 * through binding. Track text, duration, artwork and the play icon come from service.stateHolder;
 * the buttons send media keys through service.listenerManager, the position slider seeks its
 * MediaController, and the volume slider writes STREAM_MUSIC. A handler polls the playback
 * position each second while the host's audioPage is this view, and a VolumeSyncReceiver mirrors
 * outside volume changes. A rotation change rebuilds the window and views, hides the page and
 * drops that receiver.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calrinia.notificationcenter.ios.MyApplication;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.chooseMusicApp.MusicAppActivity;
import com.calrinia.notificationcenter.ios.service.ControlCenterService;

import audio.AudioUtils;
import utils.AppHelper;
import app.controlcenter.device.DeviceControllers;
import app.controlcenter.prefs.PreferenceUtils;
import binding.MusicControlBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay view for music playback: track info, transport buttons, a position slider and a music
 * volume slider. The context must be a ControlCenterService and the host a ControlCenterView, or
 * the casts below throw ClassCastException.
 */
public final class MusicControlView extends RelativeLayout {
    /**
     * Only the first view constructed sets this here; later views leave it pointing at that first
     * one.
     */
    public static MusicControlView instance;
    public MusicControlBinding binding;
    public final Rect contentRect;
    public int contentWidth;
    /**
     * Display rotation the current layout was built for; onConfigurationChanged compares against
     * it and stores the new one after rebuilding.
     */
    public int rotation;
    /**
     * Filled by getMetrics in setupWindowParams on each call.
     */
    public DisplayMetrics screenMetrics;
    public final ControlCenterService service;
    /**
     * Filled by getRealMetrics, the full display size including system bar areas; the window is
     * sized from these.
     */
    public DisplayMetrics realMetrics;
    /**
     * Obtained on the first updateVolumeUi and cleared on later calls.
     */
    public VelocityTracker velocityTracker;
    /**
     * Allocated once in setupWindowParams and reused; updateLayoutParams overwrites its size,
     * gravity, offsets and flags in place.
     */
    public WindowManager.LayoutParams windowParams;
    /**
     * Bound to the Looper of the constructing thread; runs the one-second position poll.
     */
    public final Handler handler;
    public AudioManager audioManager;
    /**
     * Last value the volume slider reported; it reaches the music stream only when a drag ends.
     */
    public int volume;
    /**
     * Registered in the constructor; onConfigurationChanged unregisters it and sets this to null
     * so it is not unregistered twice.
     */
    public VolumeSyncReceiver volumeReceiver;
    public final DeviceControllers deviceControllers;

    public MusicControlView(Context context, ControlCenterHost host) {
        super(context);
        contentRect = new Rect();
        rotation = 0;
        velocityTracker = null;
        handler = new Handler();
        volume = 0;

        android.util.Log.d("ntt", "ControlCenterMusicView: ");

        if (getInstance() == null) {
            setInstance(this);
        }

        service = (ControlCenterService) context;
        // The page is built for the current rotation, so only a later turn counts as a change.
        rotation = service.windowManager.getDefaultDisplay().getRotation();

        audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);

        AppHelper.init(service);
        MyApplication application = MyApplication.instance;

        // Must precede inflateViews, which sizes the content from windowParams width and height.
        setupWindowParams();
        // Creates binding; every binding use below depends on it.
        inflateViews();

        deviceControllers = DeviceControllers.getInstance(service);
        // Sets the volume slider's range to the music stream's limits and fills track info and the
        // play icon, so the progress set below is measured in raw stream steps.
        updateVolumeUi();

        android.util.Log.d("ntt", "setupVolumeChangeReceiver: ");

        audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        this.volumeReceiver = new VolumeSyncReceiver(this);

        IntentFilter filter = new IntentFilter();
        // The system's volume-change broadcast; VolumeSyncReceiver does not check the action, so
        // this filter is its only selection.
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");

        service.registerReceiver(this.volumeReceiver, filter);


        // Initial slider position in music stream steps, matching the range set in updateVolumeUi.
        int currentVolume = deviceControllers.volumeController.audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        volume = currentVolume;

        binding.sbVolume.setProgress(currentVolume);

        // onProgressChanged stores every change, including programmatic ones from
        // VolumeSyncReceiver; the stream is written once, when the finger lifts. E.g. dragging
        // from 5 to 9 leaves volume at 9 and calls setStreamVolume(STREAM_MUSIC, 9, 0), where flag
        // 0 asks for no volume UI or sound.
        binding.sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volume = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                audioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        volume,
                        0
                );
            }
        });

        // The three transport buttons send media key codes through service.listenerManager rather
        // than calling a MediaController directly.
        binding.imgPrevious.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                service.listenerManager.sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
            }
        });

        binding.imgNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                service.listenerManager.sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
            }
        });

        binding.imgPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                service.listenerManager.sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
            }
        });

        // Only user drags seek; the poll's setProgress calls arrive with fromUser false, so they
        // do not feed back into seekTo. Progress is in milliseconds, because updateMusicInfo sets
        // the maximum to the duration and the poll sets the playback position. Each change during
        // a drag issues its own seek, and nothing happens without a controller.
        binding.sbMusic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    MediaController controller = service.listenerManager.controller;
                    if (controller != null) {
                        controller.getTransportControls().seekTo(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // With no stored package (null or empty) the picker activity opens, which needs
        // FLAG_ACTIVITY_NEW_TASK because it starts from a Service context, and the control center
        // is dismissed; otherwise the stored app is launched through the host's favourite page.
        binding.imgMusic.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pkgName = PreferenceUtils.getInstance(service)
                                .getString("music_app_package", "");
                        if (pkgName == null || pkgName.equals("")) {
                            Intent intent = new Intent(service, MusicAppActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            service.startActivity(intent);
                            ((ControlCenterView) host).dismiss();
                        } else {
                            ((ControlCenterView) host).favouritePage.launchApp(pkgName, null);
                        }
                    }
                });

        // Touches on the page background go to TouchListener, which dismisses the control center
        // when the finger lifts.
        binding.rootViewParent.setOnTouchListener(new TouchListener(host));

        // Refreshes the playback position every second
        handler.post(new Runnable() {

            @Override
            public void run() {

                // Stays null without a controller or playback state, and the time text and slider
                // then keep their last values.
                Long pos = null;

                MediaController controller = service.listenerManager.controller;
                if (controller != null) {
                    PlaybackState state = controller.getPlaybackState();
                    if (state != null) {
                        pos = state.getPosition();
                    }
                }
                if (pos != null) {
                    binding.tvCurrentTime.setText(formatTime(pos));
                    // Position is in milliseconds, the same unit as the slider maximum set from
                    // the duration.
                    binding.sbMusic.setProgress(pos.intValue());
                }
                // Reposted even when nothing was read, so polling continues through periods
                // without a media session. It stops once the host has replaced this page.
                if (((ControlCenterView) host).audioPage != MusicControlView.this) return;
                handler.postDelayed(this, 1000);
            }
        });
    }

    /**
     * Formats milliseconds as minutes and seconds, dropping partial seconds; minutes are not
     * wrapped into hours. E.g. 125,400 ms gives 125 s, so "02:05"; 3,725,000 ms gives 62 min 5 s,
     * so "62:05".
     */
    public static String formatTime(long millis) {
        long totalSeconds = millis / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;

        return String.format("%02d:%02d", minutes, seconds);
    }

    public static MusicControlView getInstance() {
        return instance;
    }

    private static void setInstance(MusicControlView musicControlView) {
        instance = musicControlView;
    }

    /**
     * In this class it is called from onConfigurationChanged after the window is rebuilt. Sizes
     * the window to the full display and anchors it bottom-right for ROTATION_90, bottom-left
     * otherwise, with zero offsets. The flags are replaced, not combined: FLAG_NOT_FOCUSABLE from
     * setupWindowParams is not among them, while type, format and animations keep their earlier
     * values.
     */
    public final WindowManager.LayoutParams updateLayoutParams() {
        windowParams.height = realMetrics.heightPixels;
        windowParams.width = realMetrics.widthPixels;
        int gravity = service.windowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_90
                ? Gravity.RIGHT
                : Gravity.LEFT;
        windowParams.gravity = Gravity.BOTTOM | gravity;
        windowParams.y = 0;
        windowParams.x = 0;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;

        return windowParams;
    }

    /**
     * Re-reads the music stream's limits for the volume slider, refreshes track info and the play
     * icon, and prepares the velocity tracker. It works on the current binding, so it follows each
     * inflateViews.
     */
    public final void updateVolumeUi() {
        long nowMs = System.currentTimeMillis();
        AppHelper.init(service);
        AudioManager audioManager = this.audioManager;
        // Without an AudioManager the slider keeps the range the layout gave it.
        if (audioManager != null) {
            int maxStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The minimum comes from AudioUtils from Android P on; earlier versions use 0.
            int minVolume = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? AudioUtils.getStreamMinVolume(audioManager)
                    : 0;

            binding.sbVolume.setMin(minVolume);
            binding.sbVolume.setMax(maxStreamVolume);
        }

        updateMusicInfo();

        updatePlayButton();

        // Reuses the tracker after the first call instead of obtaining a new one.
        VelocityTracker vt = velocityTracker;
        if (vt == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            vt.clear();
        }
    }

    /**
     * Fills windowParams from the current display; it runs at construction and again on rotation,
     * so metrics are re-read each time while the objects are created once.
     */
    public final void setupWindowParams() {
        if (windowParams == null) {
            windowParams = new WindowManager.LayoutParams();
        }
        if (screenMetrics == null) {
            screenMetrics = new DisplayMetrics();
        }
        if (realMetrics == null) {
            realMetrics = new DisplayMetrics();
        }
        ControlCenterService controlService = service;
        controlService.windowManager.getDefaultDisplay().getMetrics(screenMetrics);
        controlService.windowManager.getDefaultDisplay().getRealMetrics(realMetrics);

        WindowManager.LayoutParams params = windowParams;
        params.height = realMetrics.heightPixels;
        params.width = realMetrics.widthPixels;

        // barPosition picks where the window starts: 1 a full width to the left, 2 a full width to
        // the right, anything else 1.2 heights down. E.g. on a 1080 × 2400 display, 1 gives x =
        // -1080 and the default gives y = 2400 × 12 / 10 = 2880.
        int barPos = controlService.barPosition;
        if (barPos == 1) {
            params.x = -params.width;
            params.y = 0;
        } else if (barPos == 2) {
            params.x = params.width;
            params.y = 0;
        } else {
            params.x = 0;
            params.y = (params.height * 12) / 10;
        }

        // Windows of this type need the draw-over-other-apps permission and Android O or later.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // Touches outside pass to windows behind, and the window does not take key focus while
        // these flags hold.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;
        params.format = PixelFormat.TRANSPARENT;
        // Gravity follows the same bar position, with 3 pinning to the top and any other value to
        // the bottom.
        if (barPos == 1) {
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        } else if (barPos == 2) {
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        } else if (barPos == 3) {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        params.windowAnimations = R.style.ControlPanelAnimationFade;
    }

    /**
     * Logs each key event's action and leaves handling to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        android.util.Log.d("ControlCenterView", "dispatchKeyEvent " + event.getAction());
        if (event.getAction() == KeyEvent.ACTION_UP) {
            int keyCode = event.getKeyCode();
        }
        return super.dispatchKeyEvent(event);
    }

    public void setBackButtonListener(BackButtonListener listener) {

    }

    public void setShowed(boolean showed) {

    }

    /**
     * Replaces all children and rebuilds binding. Every listed view is required, and missingId
     * holds the id being checked, so the exception names the first one missing. cv, both sound
     * icons and root_view are checked but not kept.
     */
    public final void inflateViews() {
        // Reads windowParams, so setupWindowParams must have run first.
        contentWidth = windowParams.width;
        contentRect.set(0, windowParams.height, contentWidth, 0);
        android.util.Log.e("ControlCenterView", "Set layout content " + contentWidth);
        // Clears the previous layout so a rebuild on rotation does not stack a second copy.
        removeAllViews();
        // Inflating with attachToRoot false and adding separately keeps the layout root's own
        // parameters and leaves the root available for the binding.
        View vInflate = LayoutInflater.from(service).inflate(R.layout.layout_music_control, this, false);
        addView(vInflate);
        int missingId = R.id.cv;
        if (((CardView) ViewBindings.findChildViewById(vInflate, R.id.cv)) != null) {
            missingId = R.id.img_music;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(vInflate, R.id.img_music);
            if (imageView != null) {
                missingId = R.id.img_next;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(vInflate, R.id.img_next);
                if (imageView2 != null) {
                    missingId = R.id.img_play;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(vInflate, R.id.img_play);
                    if (imageView3 != null) {
                        missingId = R.id.img_previous;
                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(vInflate, R.id.img_previous);
                        if (imageView4 != null) {
                            missingId = R.id.img_sound_max;
                            if (((ImageView) ViewBindings.findChildViewById(vInflate, R.id.img_sound_max)) != null) {
                                missingId = R.id.img_sound_min;
                                if (((ImageView) ViewBindings.findChildViewById(vInflate, R.id.img_sound_min)) != null) {
                                    missingId = R.id.ll_control_song;
                                    if (((ConstraintLayout) ViewBindings.findChildViewById(vInflate, R.id.ll_control_song)) != null) {
                                        missingId = R.id.root_view;
                                        if (((ConstraintLayout) ViewBindings.findChildViewById(vInflate, R.id.root_view)) != null) {
                                            missingId = R.id.root_view_parent;
                                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(vInflate, R.id.root_view_parent);
                                            if (constraintLayout != null) {
                                                missingId = R.id.sb_music;
                                                SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(vInflate, R.id.sb_music);
                                                if (seekBar != null) {
                                                    missingId = R.id.sb_volume;
                                                    AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(vInflate, R.id.sb_volume);
                                                    if (appCompatSeekBar != null) {
                                                        missingId = R.id.tv_artist;
                                                        TextView textView = (TextView) ViewBindings.findChildViewById(vInflate, R.id.tv_artist);
                                                        if (textView != null) {
                                                            missingId = R.id.tv_current_time;
                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(vInflate, R.id.tv_current_time);
                                                            if (textView2 != null) {
                                                                missingId = R.id.tv_duration;
                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(vInflate, R.id.tv_duration);
                                                                if (textView3 != null) {
                                                                    missingId = R.id.tv_name_song;
                                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(vInflate, R.id.tv_name_song);
                                                                    if (textView4 != null) {
                                                                        // Reached only after every lookup succeeded; the
                                                                        // arguments follow the binding constructor's order.
                                                                        binding = new MusicControlBinding(
                                                                                (ConstraintLayout) vInflate, imageView, imageView2,
                                                                                imageView3, imageView4, constraintLayout,
                                                                                seekBar, appCompatSeekBar, textView, textView2,
                                                                                textView3, textView4);
                                                                        // This view spans its parent's width and takes its
                                                                        // content's height.
                                                                        setLayoutParams(new ViewGroup.LayoutParams(
                                                                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name of the first absent view.
        String resourceName = vInflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Placeholder strings stand in for a null title or artist. A null duration leaves the duration
     * text and slider maximum as they were; otherwise both take the duration in milliseconds, e.g.
     * 215,000 gives "03:35" and max 215000.
     */
    public final void updateMusicInfo() {

        if (service.stateHolder.title == null)
            binding.tvNameSong.setText(service.getString(R.string.str_music));
        else
            binding.tvNameSong.setText(service.stateHolder.title);

        if (service.stateHolder.artist == null)
            binding.tvArtist.setText(service.getString(R.string.string_artist));
        else
            binding.tvArtist.setText(service.stateHolder.artist);

        if (service.stateHolder.duration != null) {
            binding.tvDuration.setText(formatTime(service.stateHolder.duration));
            binding.sbMusic.setMax(service.stateHolder.duration.intValue());
        }
        Log.d("ntt", "updateMusicText: }" + service.stateHolder.artwork);
        // Glide is tied to imgMusic's lifecycle; DiskCacheStrategy.ALL caches both the original
        // and the center-cropped result on disk.
        RequestManager requestManager = Glide.with(binding.imgMusic);
        RequestBuilder<Drawable> requestBuilder = requestManager
                .asDrawable()
                .load(service.stateHolder.artwork);
        requestBuilder
                .apply(
                        new RequestOptions()
                                .diskCacheStrategy(
                                        DiskCacheStrategy.ALL))
                .centerCrop()
                .into(binding.imgMusic);

        // Selected state lets TextViews with marquee ellipsizing scroll long text; without it they
        // stay still.
        binding.tvNameSong.setSelected(true);
        binding.tvArtist.setSelected(true);
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise, matching what the play/pause
     * key would do next.
     */
    public final void updatePlayButton() {

        if (service.stateHolder.playing) {
            binding.imgPlay.setImageResource(R.drawable.ic_pause_update);
        } else {
            binding.imgPlay.setImageResource(R.drawable.ic_play_update);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        android.util.Log.e("ControlCenterView", "onAttachedToWindow ");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);

        android.util.Log.e("UDLay", "ControlCenterView onConfigurationChanged " + newConfiguration.orientation);
        // Acts only when the display rotation differs from the stored one. Rotation starts at the
        // one the page was built for, so only a later turn triggers it. The window is rebuilt and
        // resized, then the view is hidden and the receiver is dropped.
        if (rotation != service.windowManager.getDefaultDisplay().getRotation()) {
            // New metrics first, then a fresh layout and binding sized from them, then slider
            // ranges and track info on the new views.
            setupWindowParams();
            inflateViews();
            updateVolumeUi();

            try {
                // updateViewLayout throws IllegalArgumentException when this view is not attached
                // to the window manager; the rest of the teardown still runs.
                service.windowManager.updateViewLayout(this, updateLayoutParams());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            android.util.Log.e("ControlCenterView", "Dismiss and remove");
            setBackButtonListener(null);
            android.util.Log.d("ControlCenterView", "updateViewLayout removefalse");
            try {
                setVisibility(View.GONE);
            } catch (Exception e) {
                android.util.Log.e("ControlCenterView", e.toString());
            }
            // Brings the service's floating view back to full opacity.
            service.floatingView.setAlpha(1.0f);
            VolumeSyncReceiver receiver = volumeReceiver;
            if (receiver != null) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; nulling the field afterwards skips this on later rotations.
                try {
                    service.unregisterReceiver(receiver);
                } catch (IllegalArgumentException e) {
                    android.util.Log.d("ntt", "Receiver not registered", e);
                }
                volumeReceiver = null;
            }
            // Stored last, so a further configuration change at the same rotation does nothing.
            rotation = service.windowManager.getDefaultDisplay().getRotation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setBackButtonListener(null);
    }

    /**
     * Excludes the floating view's rectangle from system gesture handling over this view,
     * re-reading it on each draw so it follows the floating view's current position. ViewCompat
     * applies this only on Android Q and later.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Rect> rects = new ArrayList<>();
        rects.add(service.floatingView.getExclusionRect());
        ViewCompat.setSystemGestureExclusionRects(this, rects);
    }

    /**
     * Same exclusion as onDraw, refreshed whenever layout runs.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        List<Rect> rects = new ArrayList<>();
        rects.add(service.floatingView.getExclusionRect());
        ViewCompat.setSystemGestureExclusionRects(this, rects);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public interface BackButtonListener {
        void onBackButtonPressed();
    }

    /**
     * Consumes every touch it receives. Returning true on ACTION_DOWN is what makes the rest of
     * the gesture arrive here; ACTION_UP then dismisses the control center with its animation,
     * while moves and cancels reach the final return without dismissing.
     */
    public static final class TouchListener implements OnTouchListener {
        public final ControlCenterHost host;

        public TouchListener(ControlCenterHost host) {
            this.host = host;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();
            v.getId();

            if (action == MotionEvent.ACTION_DOWN)
                return true;

            if (action == MotionEvent.ACTION_UP) {
                ((ControlCenterView) host).dismissWithAnim();
                return true;
            }

            return true;

        }
    }
}
