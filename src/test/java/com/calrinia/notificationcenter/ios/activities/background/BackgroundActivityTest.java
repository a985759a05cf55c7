/*
 * Exercises the background chooser: a page of the eight-item pager set as background, the
 * transparent and live-screen buttons, and the gallery button with and without media permissions.
 * Each choice is checked through the stored wallpaper_type, the visible marker and the service
 * action sent.
 */
package com.calrinia.notificationcenter.ios.activities.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.chooseFG.ActivityChooseFromGallery;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.controlcenter.prefs.PreferenceUtils;
import binding.PagerBinding;

public class BackgroundActivityTest extends AppTest {

    @Test
    public void setTransparentLiveScreenAndGalleryChooseThePanelBackground() {
        permit(true);
        BackgroundActivity activity = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        PagerBinding binding = activity.getBinding();
        PreferenceUtils prefs = prefs();
        assertEquals(8, binding.viewPagerBackground.getAdapter().getItemCount());

        // Jumps to page 2 without animation and waits until the pager reports it, since the stored
        // wallpaper_num is expected to follow the current page.
        binding.viewPagerBackground.setCurrentItem(2, false);
        waitFor(() -> binding.viewPagerBackground.getCurrentItem() == 2);
        binding.btnSetBackground.performClick();
        // A pager page stores type 0 with its page index as wallpaper_num; the button then reads
        // as current and is disabled, so the same page cannot be set twice.
        assertEquals(0, prefs.getInt("wallpaper_type", -1));
        assertEquals(2, prefs.getInt("wallpaper_num", -1));
        assertEquals(activity.getString(R.string.string_current), binding.btnSetBackground.getText().toString());
        assertFalse(binding.btnSetBackground.isEnabled());
        assertEquals("com.control.iso.action.updatewallapper.type", nextService().getAction());

        binding.btnTransparent.performClick();
        // Transparent stores type 3 and shows its marker; live screen then stores 4, shows its own
        // marker and hides the transparent one as INVISIBLE, not GONE.
        assertEquals(3, prefs.getInt("wallpaper_type", -1));
        assertEquals(View.VISIBLE, binding.imgTransparent.getVisibility());
        assertEquals("com.control.iso.action.updatewallapper.type", nextService().getAction());

        activity.findViewById(R.id.btn_live_screen).performClick();
        assertEquals(4, prefs.getInt("wallpaper_type", -1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_live_screen).getVisibility());
        assertEquals(View.INVISIBLE, binding.imgTransparent.getVisibility());
        assertEquals("com.control.iso.action.updatewallapper.type", nextService().getAction());

        // With both image and video media granted, the gallery button opens
        // ActivityChooseFromGallery directly.
        grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        binding.btnChooseFromGallery.performClick();
        assertEquals(ActivityChooseFromGallery.class.getName(), target(nextStarted()));
    }

    @Test
    public void galleryWithoutMediaAccessAsksForItFirst() {
        permit(true);
        BackgroundActivity activity = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        // Without media access, the click hides the native ad frame and first asks for
        // READ_MEDIA_IMAGES.
        activity.getBinding().btnChooseFromGallery.performClick();
        assertEquals(View.GONE, activity.getBinding().frNativeAds.getVisibility());
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void galleryOpensOnceImageAccessIsGiven() {
        permit(true);
        // Granting only images is enough for the gallery to open.
        grant(Manifest.permission.READ_MEDIA_IMAGES);
        BackgroundActivity activity = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        activity.getBinding().btnChooseFromGallery.performClick();
        assertEquals(ActivityChooseFromGallery.class.getName(), target(nextStarted()));
    }
}
