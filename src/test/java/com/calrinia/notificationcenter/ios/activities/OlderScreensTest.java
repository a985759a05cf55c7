/*
 * Starts each older screen straight from its intent and checks where it leads. The welcome screen
 * stores consent and moves on to the permission gate or the main screen. The gate walks through
 * missing permissions one at a time. The one-permission screen asks and then starts two follow-up
 * screens. The browser screen loads its URL and walks back, and MainActivity2 shows its layout.
 * permit, grant and ShadowSettings set the permission state each case starts from.
 */
package com.calrinia.notificationcenter.ios.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import im.delight.android.webview.AdvancedWebView;


/** The welcome, permission-gate, one-permission, browser and second main screens, reached by their intents. */
public class OlderScreensTest extends AppTest {

    @Test
    public void welcomeAgreeSavesTheConsentAndGoesOn() {
        // Without permissions, agree leads to the permission gate; after permit(true), the same
        // button goes straight to MainActivity.
        permit(false);
        WellComeActivity welcome = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        welcome.findViewById(R.id.actionOK).performClick();
        assertTrue(prefs().getBoolean("agree_privacy_policy", false));
        assertEquals(PermissionRequireActivity.class.getName(), target(nextStarted()));
        assertTrue(welcome.isFinishing());

        permit(true);
        WellComeActivity again = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        again.findViewById(R.id.actionOK).performClick();
        assertEquals(MainActivity.class.getName(), target(nextStarted()));
    }

    @Test
    public void welcomePolicyLinkOpensTheBrowserScreen() {
        WellComeActivity welcome = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        welcome.findViewById(R.id.privacyPolicy).performClick();
        Intent browser = nextStarted();
        assertEquals(BrowserWebActivity.class.getName(), target(browser));
        // Title and URL travel as the "extrs_title" and "extrs_url" extras, the same keys the
        // browser tests put in by hand.
        assertEquals(welcome.getString(R.string.PrivatePolicy), browser.getStringExtra("extrs_title"));
        assertEquals("https://privacy.example/policy", browser.getStringExtra("extrs_url"));
    }

    @Test
    public void permissionGateAsksForTheNextMissingPermission() {
        permit(false);
        PermissionRequireActivity gate = Robolectric.buildActivity(PermissionRequireActivity.class).setup().get();
        // With no permissions, the runtime section shows and the first request is the
        // write-settings screen.
        assertEquals(View.VISIBLE, gate.runtimeLayout.getVisibility());
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextStarted().getAction());

        permit(true);
        // With the general permissions allowed but overlay drawing refused, the gate hands the
        // camera permission to RequestPermissionActivity through "permission_extra".
        ShadowSettings.setCanDrawOverlays(false);
        PermissionRequireActivity second = Robolectric.buildActivity(PermissionRequireActivity.class).setup().get();
        Intent request = nextStarted();
        assertEquals(RequestPermissionActivity.class.getName(), target(request));
        assertEquals("android.permission.CAMERA", request.getStringExtra("permission_extra"));

        // Once camera and storage are granted, only the overlay is missing: the others section
        // shows, and its OK button opens the overlay settings.
        grant("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        PermissionRequireActivity third = Robolectric.buildActivity(PermissionRequireActivity.class).setup().get();
        assertEquals(View.VISIBLE, third.othersLayout.getVisibility());
        third.findViewById(R.id.activity_permission_tvOk).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());

        // With the overlay allowed too, the gate opens the main screen and steps out of the way.
        ShadowSettings.setCanDrawOverlays(true);
        PermissionRequireActivity fourth = Robolectric.buildActivity(PermissionRequireActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), target(nextStarted()));
        assertTrue(fourth.isFinishing());
    }

    @Test
    public void onePermissionRequestAsksAndGoesOn() {
        Intent intent = new Intent(app, RequestPermissionActivity.class)
                .putExtra("permission_extra", "android.permission.WRITE_EXTERNAL_STORAGE");
        RequestPermissionActivity request = Robolectric.buildActivity(RequestPermissionActivity.class, intent).setup().get();
        // The screen asks for exactly the one permission named in its extra.
        assertArrayEquals(new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"},
                shadowOf(request).getLastRequestedPermission().requestedPermissions);

        // Delivers the grant by hand under request code 15 instead of going through a permission
        // dialog.
        request.onRequestPermissionsResult(15, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The most recent first: closing starts ShowControlActivity after the screenshot screen.
        assertEquals(ShowControlActivity.class.getName(), target(nextStarted()));
        assertEquals(ScreenShotActivity.class.getName(), target(nextStarted()));
        assertTrue(request.isFinishing());
    }

    @Test
    public void aRefusedRequestSaysSo() {
        Intent intent = new Intent(app, RequestPermissionActivity.class).putExtra("permission_extra", "android.permission.CAMERA");
        RequestPermissionActivity request = Robolectric.buildActivity(RequestPermissionActivity.class, intent).setup().get();
        // A denial shows a toast but still moves on to ShowControlActivity.
        request.onRequestPermissionsResult(15, new String[] {"android.permission.CAMERA"},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Permission request was denied", ShadowToast.getTextOfLatestToast());
        assertEquals(ShowControlActivity.class.getName(), target(nextStarted()));
    }

    @Test
    public void browserLoadsTheGivenPageAndBackWalksItsHistory() {
        Intent intent = new Intent(app, BrowserWebActivity.class)
                .putExtra("extrs_title", "Privacy Policy").putExtra("extrs_url", "https://privacy.example/policy");
        BrowserWebActivity browser = Robolectric.buildActivity(BrowserWebActivity.class, intent).setup().get();
        assertEquals("Privacy Policy", ((TextView) browser.findViewById(R.id.tv_app_title)).getText().toString());
        assertEquals("https://privacy.example/policy", shadowOf(browser.webView).getLastLoadedUrl());

        browser.webView.loadUrl("https://privacy.example/terms");
        // canGoBack is set on the shadow: true makes back call goBack once and keep the screen,
        // and false lets back finish it.
        shadowOf(browser.webView).setCanGoBack(true);
        browser.onBackPressed();
        assertEquals(1, shadowOf(browser.webView).getGoBackInvocations());
        assertFalse(browser.isFinishing());
        shadowOf(browser.webView).setCanGoBack(false);
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aFilePickedForThePageIsHandedToTheWebView() {
        Intent intent = new Intent(app, BrowserWebActivity.class).putExtra("extrs_url", "https://privacy.example/policy");
        BrowserWebActivity browser = Robolectric.buildActivity(BrowserWebActivity.class, intent).setup().get();
        Intent[] handed = new Intent[1];
        // The web view is replaced by one that records what reaches onActivityResult, keeping data
        // only for code 51426 with RESULT_OK, so the assert shows the activity forwards the
        // picker's result.
        browser.webView = new AdvancedWebView(browser) {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                handed[0] = requestCode == 51426 && resultCode == Activity.RESULT_OK ? data : null;
            }
        };
        // The page's file input opens a picker for the web view's request code.
        Intent picker = new Intent(Intent.ACTION_GET_CONTENT);
        browser.startActivityForResult(picker, 51426);
        Intent picked = new Intent().setData(Uri.parse("content://files/1"));
        // receiveResult matches the picker intent started above and calls the activity's
        // onActivityResult with code 51426.
        shadowOf(browser).receiveResult(picker, Activity.RESULT_OK, picked);
        assertEquals(picked, handed[0]);
    }

    @Test
    public void mainActivity2ShowsItsLayout() {
        MainActivity2 screen = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // activity_main2 is a plain white page.
        View page = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The first child of the content view must carry a ColorDrawable; any other background
        // would fail the cast.
        assertEquals(Color.WHITE, ((ColorDrawable) page.getBackground()).getColor());
    }
}
