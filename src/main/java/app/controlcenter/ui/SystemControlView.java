/*
 * Shows and toggles the device's connectivity state as a page built for a host panel. The
 * constructor records the rotation, prepares window params the same way the panel does, inflates
 * the layout through inflateContentView and fills it with refreshStates; only then does it wire
 * the tile clicks, because binding must exist first. Each click acts through the shared
 * DeviceControllers or opens a settings screen, then closes the host. refreshStates reads
 * airplane, Wi-Fi, Bluetooth, hotspot, VPN and cellular state again whenever the host selects or
 * refreshes this page. A rotation re-inflates the content and hides this view.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import utils.AppHelper;

import binding.ControlCenterBinding;

import com.calrinia.notificationcenter.ios.MyApplication;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.customview.imageview.ImageViewAirPlane;
import com.calrinia.notificationcenter.ios.customview.imageview.ImageViewSync;
import com.calrinia.notificationcenter.ios.customview.imageview.ImageViewWifi;
import com.calrinia.notificationcenter.ios.service.ControlCenterService;

import app.controlcenter.device.DeviceControllers;

import androidx.viewbinding.ViewBindings;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Connectivity page of the panel (the third page of its pager): airplane, Wi-Fi, cellular,
 * Bluetooth, hotspot and VPN tiles. The static instance keeps the first view created, and later
 * ones never replace it.
 */
public final class SystemControlView extends RelativeLayout {
	/**
	 * Replaced by every inflateContentView; the click listeners sit on the views of the binding
	 * that exists when the constructor runs.
	 */
	public ControlCenterBinding binding;
	public static SystemControlView instance;
	public final ControlCenterService service;
	public TelephonyManager telephonyManager;
	public int contentWidth;
	public final Rect contentBounds = new Rect();
	public int lastRotation = 0;
	/**
	 * The shared controllers obtained with the service; all toggles and state reads go through
	 * them.
	 */
	public final DeviceControllers deviceControllers;
	/**
	 * Last values read by refreshStates: 1 for on and 0 for off for airplane and Wi-Fi, and the
	 * controller's raw state for Bluetooth, where only 1 counts as on.
	 */
	public int airplaneState;
	public int wifiState;
	public int bluetoothState;
	public boolean hotspotState;

	/**
	 * Same shape as the panel's params: filled by initWindowParams and re-targeted by
	 * createLayoutParams.
	 */
	public WindowManager.LayoutParams layoutParams;
	public DisplayMetrics displayMetrics;
	public DisplayMetrics screenMetrics;
	public VelocityTracker velocityTracker = null;

	public SystemControlView(Context context, final ControlCenterHost host) {
		super(context);
		new Handler();
		Log.d("ntt", "ControlCenterMusicView: ");
		if (getInstance() == null) {
			setInstance(this);
		}
		// As with the panel, the context must be the ControlCenterService, or this cast throws
		// ClassCastException.
		service =(ControlCenterService) context;
		// The page is built for the current rotation, so only a later turn counts as a change.
		lastRotation = service.windowManager.getDefaultDisplay().getRotation();
		AudioManager audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
		deviceControllers = DeviceControllers.getInstance(service);
		AppHelper.init(service);
		MyApplication application = MyApplication.instance;
		// initWindowParams must come before inflateContentView, which reads the width and height
		// from layoutParams. Both must come before refreshStates, which writes into the binding.
		initWindowParams();
		inflateContentView();
		refreshStates();
		// Every click handler casts the host to ControlCenterView, so the host passed in must be
		// of that type.
		binding.llAirPlain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Airplane and Wi-Fi toggle and close the panel at once without reading the state
				// again; the next refreshStates shows the result.
				deviceControllers.airplaneMode.toggle();
				((ControlCenterView) host).dismiss();
			}
		});
		binding.llWifi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deviceControllers.wifiController.toggle();
				((ControlCenterView) host).dismiss();
			}
		});
		binding.llCellular.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cellular tile only opens the data roaming settings. FLAG_ACTIVITY_NEW_TASK
				// is required to start an activity from a service context.
				Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.startActivity(intent);
				((ControlCenterView) host).dismiss();
			}
		});
		binding.llBluetooth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips between 1 and 0; any state other than 1 counts as off and requests on.
				int newState = (deviceControllers.bluetoothController.getState() == 1) ? 0 : 1;
				
				deviceControllers.bluetoothController.setState(newState);
				// Up to API 31 (S) the panel closes right after the request and a status message
				// is also shown. Above it, the tile is updated and the panel closes with no
				// message.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
					((ControlCenterView) host).dismiss();
				}
				// The tile follows the state read back after setState, not newState, so it shows
				// whatever the controller reports at this moment.
				bluetoothState = deviceControllers.bluetoothController.getState();
				if (bluetoothState == 1) {
					binding.imgBluetooth.setImageLevel(1);
					binding.imgBluetooth.setImageResource(R.drawable.ic_bluetooth);
					binding.tvStatusBluetooth.setText(R.string.string_on);
				} else {
					binding.imgBluetooth.setImageLevel(0);
					binding.imgBluetooth.setImageResource(R.drawable.ic_bluetooth_off);
					binding.tvStatusBluetooth.setText(service.getString(R.string.string_off));
				}
				String label = service.getString(R.string.str_bluetooth_connection);
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
					((ControlCenterView) host).dismiss();
				} else {
					((ControlCenterView) host).showToggleStatus(label, newState == 1);
				}
			}
		});
		binding.llPersonalHotspot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the system Settings app's tethering screen by explicit class name. If that
				// activity does not exist on the device, startActivity throws
				// ActivityNotFoundException.
				Intent intent = new Intent();
				intent.setClassName("com.android.settings", "com.android.settings.TetherSettings");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.startActivity(intent);
				((ControlCenterView)host).dismiss();
			}
		});
		// Taps on the page's empty area go to a host touch listener, which closes the panel on
		// ACTION_UP.
		binding.rootViewParent.setOnTouchListener(new ControlCenterTouchListener(host));
	}
	public static SystemControlView getInstance() {
		return instance;
	}

	private static void setInstance(SystemControlView value) {
		instance = value;
	}

	/**
	 * Re-targets layoutParams after a rotation: full real size at offset 0, anchored bottom-right
	 * at ROTATION_90 and bottom-left otherwise. Unlike initWindowParams, its flags omit
	 * FLAG_NOT_FOCUSABLE.
	 */
	public final WindowManager.LayoutParams createLayoutParams() {
		WindowManager.LayoutParams layoutParams=this.layoutParams;
		layoutParams.height = this.screenMetrics.heightPixels;
		layoutParams.width = this.screenMetrics.widthPixels;
		int gravity = Gravity.BOTTOM;
		if (this.service.windowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_90) {
			gravity |= Gravity.RIGHT;
		} else {
			gravity |= Gravity.LEFT;
		}
		layoutParams.gravity = gravity;
		layoutParams.y = 0;
		layoutParams.x = 0;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;
		return layoutParams;
	}
	
	/**
	 * Reads every tile's state fresh and redraws it; the titles are also set from string resources
	 * on each call. It needs the binding created by inflateContentView.
	 */
	public final void refreshStates() {
		Context ctx = this.service;
		AppHelper.init(ctx);

		binding.tvTitleAirPlane.setText(ctx.getString(R.string.string_air_plane));
		binding.tvTitleWifi.setText(ctx.getString(R.string.string_wi_fi));
		binding.tvTitleCallular.setText(ctx.getString(R.string.string_cellular));
		binding.tvTitleBluetooth.setText(ctx.getString(R.string.string_bluetooth));
		binding.tvTitlePersonalHotspot.setText(ctx.getString(R.string.string_personal_hotspot));
		binding.tvTitleVpn.setText(ctx.getString(R.string.string_vpn));

		this.telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

		// Converted to 1 or 0 so they can drive setImageLevel directly.
		this.airplaneState = deviceControllers.airplaneMode.isEnabled() ? 1 : 0;
		this.wifiState = deviceControllers.wifiController.wifiManager.isWifiEnabled() ? 1 : 0;
		this.bluetoothState = deviceControllers.bluetoothController.getState();

		boolean isHotspotOn;
		WifiManager wifiManager = deviceControllers.wifiController.wifiManager;

		// isWifiApEnabled is a hidden API, so it is reached through reflection
        try {
            final Method method = wifiManager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            // A missing method, a security block or a null result (which fails when unboxed) all
            // land in the catch and show the hotspot as off.
            isHotspotOn = (Boolean) method.invoke(wifiManager);
        } catch (final Exception e) {
            e.printStackTrace();
            isHotspotOn = false;
        }
		this.hotspotState = isHotspotOn;

		binding.imgAirPlain.setImageLevel(airplaneState);
		binding.imgWifi.setImageLevel(wifiState);
		// Bluetooth's level is the controller's raw state, which may be a value other than 0 or 1.
		binding.imgBluetooth.setImageLevel(bluetoothState);

		if (wifiState == 1) {
			binding.imgWifi.setImageResource(R.drawable.ic_wifi);
			binding.tvStatusWifi.setText(ctx.getString(R.string.string_on));
		} else {
			binding.imgWifi.setImageResource(R.drawable.ic_wifi_off);
			binding.tvStatusWifi.setText(ctx.getString(R.string.string_off));
		}

		if (hotspotState) {
			binding.imgPersonalHotspot.setImageLevel(1);
			binding.imgPersonalHotspot.setImageResource(R.drawable.ic_personal_hospot_on);
			binding.tvStatusPersonalHotspot.setText(ctx.getString(R.string.string_on));
		} else {
			binding.imgPersonalHotspot.setImageLevel(0);
			binding.imgPersonalHotspot.setImageResource(R.drawable.ic_personal_hotspot_off);
			binding.tvStatusPersonalHotspot.setText(ctx.getString(R.string.string_off));
		}

		if (bluetoothState == 1) {
			binding.imgBluetooth.setImageResource(R.drawable.ic_bluetooth);
			binding.tvStatusBluetooth.setText(R.string.string_on);
		} else {
			binding.imgBluetooth.setImageResource(R.drawable.ic_bluetooth_off);
			binding.tvStatusBluetooth.setText(ctx.getString(R.string.string_off));
		}

		// The airplane tile changes only its text here; its image follows the level set above.
		if (airplaneState == 1) {
			binding.tvStatusAirPlane.setText(ctx.getString(R.string.string_on));
		} else {
			binding.tvStatusAirPlane.setText(ctx.getString(R.string.string_off));
		}

		ConnectivityManager conMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

		// VPN shows on when the active network carries the VPN transport, and off when the
		// capabilities are null.
		NetworkCapabilities capabilities = conMgr.getNetworkCapabilities(conMgr.getActiveNetwork());
		boolean vpnConnected = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);

		if (vpnConnected) {
			binding.imgVpn.setImageLevel(1);
			binding.imgVpn.setImageResource(R.drawable.ic_vpn_on);
			binding.tvStatusVpn.setText(ctx.getString(R.string.string_on));
		} else {
			binding.imgVpn.setImageLevel(0);
			binding.imgVpn.setImageResource(R.drawable.ic_vpn_off);
			binding.tvStatusVpn.setText(ctx.getString(R.string.string_off));
		}

		// Cellular shows off when there is no active network or when Wi-Fi is active, and on with
		// the operator name when mobile data is active. Any other type, such as Ethernet, leaves
		// the tile as it was.
		if (activeNetwork == null) {
			getContext().getString(R.string.string_off);
			binding.imgCellular.setImageLevel(0);
			binding.imgCellular.setImageResource(R.drawable.ic_cellular_off);
			binding.tvStatusCellular.setText(ctx.getString(R.string.string_off));
		} else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
			binding.imgCellular.setImageLevel(0);
			binding.imgCellular.setImageResource(R.drawable.ic_cellular_off);
			binding.tvStatusCellular.setText(ctx.getString(R.string.string_off));
		} else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
			binding.imgCellular.setImageLevel(1);
			binding.imgCellular.setImageResource(R.drawable.ic_single_sim_4);
			String carrierName = telephonyManager.getNetworkOperatorName();
			binding.tvStatusCellular.setText(carrierName);
		}
		// Obtained on the first refresh and cleared on each later one.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		} else {
			velocityTracker.clear();
		}
	}

	/**
	 * Does nothing; onConfigurationChanged and onDetachedFromWindow still call it, to no effect.
	 */
	public void setBackButtonListener(BackButtonListener listener) {

	}

	/**
	 * The host refreshes every page's play button; this page shows no music controls.
	 */
	public void updatePlayButton() {
	}

	/**
	 * Fills layoutParams the same way the panel fills its own: full real display size, parked off
	 * screen for the bar position, with a matching gravity. Existing objects are reused across
	 * calls.
	 */
	public final void initWindowParams() {
		if (this.layoutParams == null) {
			this.layoutParams = new WindowManager.LayoutParams();
		}
		if (this.displayMetrics == null) {
			this.displayMetrics = new DisplayMetrics();
		}
		if (this.screenMetrics == null) {
			this.screenMetrics = new DisplayMetrics();
		}
		service.windowManager.getDefaultDisplay().getMetrics(this.displayMetrics);
		service.windowManager.getDefaultDisplay().getRealMetrics(this.screenMetrics);

		WindowManager.LayoutParams layoutParams = this.layoutParams;
		int screenHeight = this.screenMetrics.heightPixels;
		int screenWidth = this.screenMetrics.widthPixels;

		layoutParams.height = screenHeight;
		layoutParams.width = screenWidth;
		int barPosition = service.barPosition;
		// Start off-screen on the side the panel slides in from
		if (barPosition == 1) {
			layoutParams.x = -screenWidth;
			layoutParams.y = 0;
		} else if (barPosition == 2) {
			layoutParams.x = screenWidth;
			layoutParams.y = 0;
		} else {
			layoutParams.x = 0;
			// A 2400 px display gives y = 2880, 120% of the height in integer pixels.
			layoutParams.y = (screenHeight * 12) / 10;
		}
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;
		layoutParams.format = PixelFormat.TRANSPARENT;

		if (barPosition == 1) {
			layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		} else if (barPosition == 2) {
			layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
		} else if (barPosition == 3) {
			// Unlike the panel's TOP | CENTER, this uses CENTER_HORIZONTAL, so the vertical
			// placement comes from TOP alone.
			layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		} else {
			layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		}

		layoutParams.systemUiVisibility = SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		layoutParams.windowAnimations = R.style.ControlPanelAnimationFade;
	}
	/**
	 * Does nothing; the host calls it when this page is selected, and the page keeps no shown
	 * state.
	 */
	public void setShowed(boolean showed) {

	}

	/**
	 * Replaces any earlier content with layout_system_control and builds binding by looking up
	 * each required child in a fixed order. The first missing child stops the search, and its id's
	 * resource name goes into a NullPointerException, so the result is either a complete binding
	 * or an exception. Width and height come from layoutParams, so initWindowParams must run
	 * first.
	 */
	public final void inflateContentView() {
        this.contentWidth =this.layoutParams.width;
		int height = this.layoutParams.height;
		this.contentBounds.set(0, height, this.contentWidth, 0);
		Log.e("ControlCenterView", "Set layout content " + this.contentWidth);
		removeAllViews();
		// Inflated against this view for its layout params but not attached, so addView adds the
		// child exactly once.
		View inflate = LayoutInflater.from(this.service).inflate(R.layout.layout_system_control, this, false);
		addView(inflate);
		// Preset to the first lookup's id, because a missing img_air_plain skips every branch and
		// falls straight through to the throw.
		int missingId = R.id.img_air_plain;
		ImageViewAirPlane imageViewAirPlane = (ImageViewAirPlane) ViewBindings.findChildViewById(inflate, R.id.img_air_plain);
		if (imageViewAirPlane != null) {
			int idImgBluetooth = R.id.img_bluetooth;
			ImageViewWifi imageViewWifi = (ImageViewWifi) ViewBindings.findChildViewById(inflate, R.id.img_bluetooth);
			if (imageViewWifi != null) {
				int idImgCellular = R.id.img_cellular;
				ImageViewSync imageViewSync = (ImageViewSync) ViewBindings.findChildViewById(inflate, R.id.img_cellular);
				if (imageViewSync != null) {
					int idImgPersonalHotspot = R.id.img_personal_hotspot;
					ImageViewSync imageViewSync2 = (ImageViewSync) ViewBindings.findChildViewById(inflate, R.id.img_personal_hotspot);
					if (imageViewSync2 != null) {
						int idImgVpn = R.id.img_vpn;
						ImageViewWifi imageViewWifi2 = (ImageViewWifi) ViewBindings.findChildViewById(inflate, R.id.img_vpn);
						if (imageViewWifi2 != null) {
							int idImgWifi = R.id.img_wifi;
							ImageViewWifi imageViewWifi3 = (ImageViewWifi) ViewBindings.findChildViewById(inflate, R.id.img_wifi);
							if (imageViewWifi3 != null) {
								int idLlAirPlain = R.id.ll_air_plain;
								ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.ll_air_plain);
								if (constraintLayout != null) {
									int idLlBluetooth = R.id.ll_bluetooth;
									ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.ll_bluetooth);
									if (constraintLayout2 != null) {
										int idLlCellular = R.id.ll_cellular;
										ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.ll_cellular);
										if (constraintLayout3 != null) {
											int idLlImgAirPlane = R.id.ll_img_air_plane;
											LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_img_air_plane);
											if (linearLayout != null) {
												int idLlImgBluetooth = R.id.ll_img_bluetooth;
												LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_img_bluetooth);
												if (linearLayout2 != null) {
													int idLlImgCellular = R.id.ll_img_cellular;
													LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_img_cellular);
													if (linearLayout3 != null) {
														int idLlImgPersonalHotspot = R.id.ll_img_personal_hotspot;
														LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_img_personal_hotspot);
														if (linearLayout4 != null) {
															int idLlImgVpn = R.id.ll_img_vpn;
															LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_img_vpn);
															if (linearLayout5 != null) {
																int idLlImgWifi = R.id.ll_img_wifi;
																LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_img_wifi);
																if (linearLayout6 != null) {
																	int idLlPersonalHotspot = R.id.ll_personal_hotspot;
																	ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.ll_personal_hotspot);
																	if (constraintLayout4 != null) {
																		int idLlVpn = R.id.ll_vpn;
																		ConstraintLayout constraintLayout5 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.ll_vpn);
																		if (constraintLayout5 != null) {
																			int idLlWifi = R.id.ll_wifi;
																			ConstraintLayout constraintLayout6 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.ll_wifi);
																			if (constraintLayout6 != null) {
																				int idRootView = R.id.root_view;
																				ConstraintLayout constraintLayout7 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.root_view);
																				if (constraintLayout7 != null) {
																					int idRootViewParent = R.id.root_view_parent;
																					ConstraintLayout constraintLayout8 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.root_view_parent);
																					if (constraintLayout8 != null) {
																						int idTvStatusAirPlane = R.id.tv_status_air_plane;
																						TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_status_air_plane);
																						if (textView != null) {
																							int idTvStatusBluetooth = R.id.tv_status_bluetooth;
																							TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_status_bluetooth);
																							if (textView2 != null) {
																								int idTvStatusCellular = R.id.tv_status_cellular;
																								TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_status_cellular);
																								if (textView3 != null) {
																									int idTvStatusPersonalHotspot = R.id.tv_status_personal_hotspot;
																									TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_status_personal_hotspot);
																									if (textView4 != null) {
																										int idTvStatusVpn = R.id.tv_status_vpn;
																										TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_status_vpn);
																										if (textView5 != null) {
																											int idTvStatusWifi = R.id.tv_status_wifi;
																											TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_status_wifi);
																											if (textView6 != null) {
																												int idTvTitleAirPlane = R.id.tv_title_air_plane;
																												TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_title_air_plane);
																												if (textView7 != null) {
																													int idTvTitleBluetooth = R.id.tv_title_bluetooth;
																													TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_title_bluetooth);
																													if (textView8 != null) {
																														int idTvTitleCallular = R.id.tv_title_callular;
																														TextView textView9 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_title_callular);
																														if (textView9 != null) {
																															int idTvTitlePersonalHotspot = R.id.tv_title_personal_hotspot;
																															TextView textView10 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_title_personal_hotspot);
																															if (textView10 != null) {
																																int idTvTitleVpn = R.id.tv_title_vpn;
																																TextView textView11 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_title_vpn);
																																if (textView11 != null) {
																																	int idTvTitleWifi = R.id.tv_title_wifi;
																																	TextView textView12 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_title_wifi);
																																	if (textView12 != null) {
																																		// Every lookup succeeded: the binding takes the root
																																		// and the found views, and this page takes the
																																		// parent's width and its own natural height.
																																		binding = new ControlCenterBinding((ConstraintLayout) inflate, imageViewAirPlane, imageViewWifi, imageViewSync, imageViewSync2, imageViewWifi2, imageViewWifi3, constraintLayout, constraintLayout2, constraintLayout3, constraintLayout4, constraintLayout6, constraintLayout8, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12);
																																		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
																																		return;
																																	} else {
																																		missingId = idTvTitleWifi;
																																	}
																																} else {
																																	missingId = idTvTitleVpn;
																																}
																															} else {
																																missingId = idTvTitlePersonalHotspot;
																															}
																														} else {
																															missingId = idTvTitleCallular;
																														}
																													} else {
																														missingId = idTvTitleBluetooth;
																													}
																												} else {
																													missingId = idTvTitleAirPlane;
																												}
																											} else {
																												missingId = idTvStatusWifi;
																											}
																										} else {
																											missingId = idTvStatusVpn;
																										}
																									} else {
																										missingId = idTvStatusPersonalHotspot;
																									}
																								} else {
																									missingId = idTvStatusCellular;
																								}
																							} else {
																								missingId = idTvStatusBluetooth;
																							}
																						} else {
																							missingId = idTvStatusAirPlane;
																						}
																					} else {
																						missingId = idRootViewParent;
																					}
																				} else {
																					missingId = idRootView;
																				}
																			} else {
																				missingId = idLlWifi;
																			}
																		} else {
																			missingId = idLlVpn;
																		}
																	} else {
																		missingId = idLlPersonalHotspot;
																	}
																} else {
																	missingId = idLlImgWifi;
																}
															} else {
																missingId = idLlImgVpn;
															}
														} else {
															missingId = idLlImgPersonalHotspot;
														}
													} else {
														missingId = idLlImgCellular;
													}
												} else {
													missingId = idLlImgBluetooth;
												}
											} else {
												missingId = idLlImgAirPlane;
											}
										} else {
											missingId = idLlCellular;
										}
									} else {
										missingId = idLlBluetooth;
									}
								} else {
									missingId = idLlAirPlain;
								}
							} else {
								missingId = idImgWifi;
							}
						} else {
							missingId = idImgVpn;
						}
					} else {
						missingId = idImgPersonalHotspot;
					}
				} else {
					missingId = idImgCellular;
				}
			} else {
				missingId = idImgBluetooth;
			}
		}
		// getResourceName gives the full name; with img_cellular missing, for example, the message
		// ends in the form package:id/img_cellular.
		String resourceName = inflate.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * Rebuilds the window only when the display rotation differs from the last one handled.
	 * lastRotation starts at the rotation the page was built for.
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.e("UDLay", "ControlCenterView onConfigurationChanged " + newConfig.orientation);
		int rotation = this.lastRotation;
		if (rotation != service.windowManager.getDefaultDisplay().getRotation()) {
			// Window params and content are rebuilt for the new rotation; the new content does not
			// go through refreshStates here.
			initWindowParams();
			inflateContentView();
			ImageView imgPlay = findViewById(R.id.img_play);
			try {
				// IllegalArgumentException, thrown when this view is not a window of the window
				// manager, is printed and the rest still runs.
				service.windowManager.updateViewLayout(this, createLayoutParams());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			Log.e("ControlCenterView", "Dismiss and remove");
			setBackButtonListener(null);
			Log.d("ControlCenterView", "updateViewLayout removefalse");
			try {
				// The page then hides itself and restores the floating handle's opacity, the same
				// steps as the panel's dismiss without the pager reset.
				setVisibility(GONE);
			} catch (Exception e) {
				Log.e("ControlCenterView", e.toString());
			}
			service.floatingView.setAlpha(1f);
			// Stored last, so a later turn, including a turn back, is detected.
			this.lastRotation = service.windowManager.getDefaultDisplay().getRotation();
		}
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * As in the panel, the floating handle's rect is kept out of system gestures and refreshed
	 * after every draw and every layout.
	 */
	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		List<Rect> arrayList = new ArrayList<>();
		arrayList.add(this.service.floatingView.getExclusionRect());
		ViewCompat.setSystemGestureExclusionRects(this, arrayList);
	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		List<Rect> arrayList = new ArrayList<>();
		arrayList.add(this.service.floatingView.getExclusionRect());
		ViewCompat.setSystemGestureExclusionRects(this, arrayList);
	}

	@Override
	public final void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	Log.e("ControlCenterView", "onAttachedToWindow ");
	}
	
	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
    	setBackButtonListener(null);
	}
	
	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		Log.d("ControlCenterView", "dispatchKeyEvent " + event.getAction());
		if (event.getAction() == KeyEvent.ACTION_UP) {
		    event.getKeyCode();
        }
		return super.dispatchKeyEvent(event);
	}

	public interface BackButtonListener {
		public void onBackButtonPressed();
	}
}
