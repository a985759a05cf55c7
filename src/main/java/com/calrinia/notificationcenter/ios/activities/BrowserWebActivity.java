/*
 * Activity that shows one web page in an AdvancedWebView under a toolbar. The page URL and the
 * toolbar title come from the launching intent's extrs_url and extrs_title extras. Lifecycle calls
 * and activity results are forwarded to the web view, and the back button first steps back through
 * the page history.
 */
package com.calrinia.notificationcenter.ios.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrinia.notificationcenter.ios.R;
import com.github.ybq.android.spinkit.SpinKitView;

import im.delight.android.webview.AdvancedWebView;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class BrowserWebActivity extends compat.BaseActivity implements AdvancedWebView.Listener {

    public Intent intent;
    public String url;
    public String title;
    public TextView titleView;
    public AdvancedWebView webView;
    public SpinKitView loadingView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_browser_web);

        Toolbar toolbar = findViewById(R.id.toolbar);

        getDelegate().setSupportActionBar(toolbar);

        // The toolbar shows an up arrow and hides its own title; the title text goes in
        // tv_app_title instead.
        if (getSupportActionBar() != null) {
            compat.SupportActionBar actionBar = getSupportActionBar();

            Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hideTitle();
            getSupportActionBar().applyHomeIndicator();
        }

        intent = getIntent();

        if (intent != null) {
            url = intent.getStringExtra("extrs_url");
            title = intent.getStringExtra("extrs_title");
        }

        titleView = findViewById(R.id.tv_app_title);
        loadingView = findViewById(R.id.loadingView);

        webView = findViewById(R.id.browser_webview);

        titleView.setText(title);

        // The web view keeps this activity only through a weak reference and reports events to it
        // as its listener.
        webView.mActivity = new WeakReference<>(this);
        webView.mListener = this;
        webView.mRequestCodeFilePicker = 51426;
        // Mixed content is turned off, so a secure page does not load plain HTTP resources.
        webView.setMixedContentAllowed(false);
        webView.loadUrl(url);
    }

    @Override
    public final void onPause() {
        // The web view is paused before the activity's own pause and resumed after super.onResume,
        // so it runs only while the screen is in the foreground.
        webView.onPause();
        super.onPause();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        webView.onResume();
    }

    /** The file picker's answer goes to the web view, which hands the chosen file to the page. */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Back moves through the page history first; the activity closes only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
