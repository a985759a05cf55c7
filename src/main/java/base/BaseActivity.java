package base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBinding;

import app.ads.ConnectivityChecker;
import app.controlcenter.prefs.ActivityInjector;
import app.controlcenter.prefs.AppComponent;

import com.calrinia.notificationcenter.ios.activities.intro.IntroActivity;
import com.calrinia.notificationcenter.ios.activities.language.LanguageActivity;
import com.calrinia.notificationcenter.ios.activities.main.MainActivity;
import com.calrinia.notificationcenter.ios.activities.permission.PermissionActivity;
import com.calrinia.notificationcenter.ios.activities.screenColorTemp.ScreenColorTemp;
import com.calrinia.notificationcenter.ios.activities.splash.SplashActivity;

import generated.GeneratedComponentManager;

/**
 * Base of every screen. onCreate injects the screen's fields, inflates its binding (when
 * inflateBinding gives one) as the content view, then runs the init hooks once. The resume, pause,
 * start, stop and destroy hooks run at those moments; the ad hooks show the screen's ad holders on
 * resume and hide them while it is in the background. The network hooks: onInternetReady once
 * the screen is set up, onInternetChecked when the app's network broadcast reports the network
 * back after the screen had none.
 */
public class BaseActivity extends AppCompatActivity {

    public static final String ACTION_NETWORK = "ACTION_SERVICE_NETWORK";
    public static final String EXTRA_NETWORK_AVAILABLE = "NETWORK_AVAILABLE";

    private ViewBinding viewBinding;
    private boolean networkConnected;

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean available = intent.getBooleanExtra(EXTRA_NETWORK_AVAILABLE, false);
            if (available && !networkConnected) {
                networkConnected = true;
                onInternetChecked();
            } else if (!available) {
                networkConnected = false;
            }
        }
    };

    /** Every screen shows the language chosen on the language screen. */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(utils.AppHelper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        inject();
        super.onCreate(savedInstanceState);
        ViewBinding inflated = inflateViewBinding(getLayoutInflater());
        if (inflated != null) {
            viewBinding = inflated;
            setContentView(inflated.getRoot());
        }
        setupExtras();
        initView();
        initViews();
        setupViews();
        setupUi();
        initData();
        initListeners();
        setupListeners();
        initObservers();
        loadSettings();
        networkConnected = ConnectivityChecker.isConnected(this);
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(networkReceiver, new IntentFilter(ACTION_NETWORK));
        onInternetReady();
    }

    @Override
    protected void onStart() {
        super.onStart();
        onSplashStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeScreen();
        onResumeHook();
        onScreenResume();
        onScreenResumed();
        showAds();
        onAdsReady();
        loadAds();
        onAdsClosed();
        onAdClosedAction();
    }

    @Override
    protected void onPause() {
        hideAds();
        onAdHidden();
        hideAdFrame();
        hideAdContainer();
        hideNativeAd();
        onPauseScreen();
        onPauseHook();
        onScreenPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        onSplashStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        onDestroyScreen();
        super.onDestroy();
    }

    /** Fills the @Inject fields of the screens that the app's DI graph serves. */
    private void inject() {
        AppComponent appComponent =
                (AppComponent) ((GeneratedComponentManager) getApplication()).generatedComponent();
        ActivityInjector injector = appComponent.retainedComponentBuilder().build().activityComponentBuilder().activity(this).build();
        if (this instanceof SplashActivity) {
            injector.injectSplashActivity((SplashActivity) this);
        } else if (this instanceof LanguageActivity) {
            injector.injectLanguageActivity((LanguageActivity) this);
        } else if (this instanceof IntroActivity) {
            injector.injectIntroActivity((IntroActivity) this);
        } else if (this instanceof PermissionActivity) {
            injector.injectPermissionActivity((PermissionActivity) this);
        } else if (this instanceof MainActivity) {
            injector.injectMainActivity((MainActivity) this);
        } else if (this instanceof ScreenColorTemp) {
            injector.injectScreenColorTemp((ScreenColorTemp) this);
        }
    }

    // ---- binding ----

    /** The screen's binding, or null for a screen that sets its content view itself. */
    public ViewBinding inflateBinding(LayoutInflater inflater) {
        return null;
    }

    public ViewBinding inflateViewBinding(LayoutInflater inflater) {
        return inflateBinding(inflater);
    }

    public ViewBinding getBinding() {
        return viewBinding;
    }

    public ViewBinding binding() {
        return viewBinding;
    }

    public ViewBinding viewBinding() {
        return viewBinding;
    }

    public ViewBinding getViewBinding() {
        return viewBinding;
    }

    public ViewBinding requireBinding() {
        return viewBinding;
    }

    public AppCompatDelegate getAppCompatDelegate() {
        return getDelegate();
    }

    @Override
    public TitleBar getSupportActionBar() {
        androidx.appcompat.app.ActionBar actionBar = super.getSupportActionBar();
        return actionBar == null ? null : new TitleBar(actionBar);
    }

    // ---- init hooks (onCreate, in this order) ----

    public void setupExtras() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void setupViews() {
    }

    public void setupUi() {
    }

    public void initData() {
    }

    public void initListeners() {
    }

    public void setupListeners() {
    }

    public void initObservers() {
    }

    public void loadSettings() {
    }

    // ---- lifecycle hooks ----

    public void onSplashStart() {
    }

    public void onSplashStop() {
    }

    public void onResumeScreen() {
    }

    public void onResumeHook() {
    }

    public void onScreenResume() {
    }

    public void onScreenResumed() {
    }

    public void onPauseScreen() {
    }

    public void onPauseHook() {
    }

    public void onScreenPause() {
    }

    public void onDestroyScreen() {
    }

    // ---- ad holders: shown on resume, hidden while the screen is in the background ----

    public void showAds() {
    }

    public void onAdsReady() {
    }

    public void loadAds() {
    }

    public void onAdsClosed() {
    }

    public void onAdClosedAction() {
    }

    public void hideAds() {
    }

    public void onAdHidden() {
    }

    public void hideAdFrame() {
    }

    public void hideAdContainer() {
    }

    public void hideNativeAd() {
    }

    // ---- network ----

    /** Runs once the screen is set up. */
    public void onInternetReady() {
    }

    /** Runs when the network comes back while the screen is alive. */
    public void onInternetChecked() {
    }
}
