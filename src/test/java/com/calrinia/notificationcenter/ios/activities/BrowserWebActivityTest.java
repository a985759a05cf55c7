package com.calrinia.notificationcenter.ios.activities;

import static com.calrinia.notificationcenter.ios.activities.OnboardFixture.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.calrinia.notificationcenter.ios.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The in-app browser the welcome screen's policy link opens. */
@RunWith(RobolectricTestRunner.class)
public class BrowserWebActivityTest {

    @Test
    public void loadsTheGivenPageAndBackWalksItsHistory() {
        Intent intent = new Intent(app(), BrowserWebActivity.class)
                .putExtra("extrs_title", "Privacy Policy")
                .putExtra("extrs_url", "https://privacy.example/policy");
        BrowserWebActivity browser = Robolectric.buildActivity(BrowserWebActivity.class, intent).setup().get();
        assertEquals("Privacy Policy", ((TextView) browser.findViewById(R.id.tv_app_title)).getText().toString());
        assertEquals("https://privacy.example/policy", shadowOf(browser.webView).getLastLoadedUrl());

        browser.webView.loadUrl("https://privacy.example/terms");
        shadowOf(browser.webView).setCanGoBack(true);
        browser.onBackPressed();
        assertEquals(1, shadowOf(browser.webView).getGoBackInvocations());
        assertFalse(browser.isFinishing());

        shadowOf(browser.webView).setCanGoBack(false);
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }
}
