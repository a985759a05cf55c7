/*
 * Checks the music player chooser. Players are registered as ACTION_MEDIA_BUTTON receivers, and
 * the screen lists them sorted by label. A click stores the package under "music_app_package" and
 * finishes the screen. When the screen opens again, that row is marked as selected.
 */
package com.calrinia.notificationcenter.ios.activities.chooseMusicApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinia.notificationcenter.ios.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import adapter.MusicAppAdapter;
import binding.LoadingBinding;

public class MusicAppActivityTest extends AppTest {

    /** A media app: one that takes the media button. */
    private void installPlayer(String packageName, String label) {
        // nonLocalizedLabel gives each entry a label without resources, so sorting and display see
        // exactly the given strings.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".MediaButtonReceiver";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MEDIA_BUTTON), info);
    }

    private MusicAppActivity open() {
        MusicAppActivity activity = Robolectric.buildActivity(MusicAppActivity.class).setup().get();
        // Returns only once the progress bar is GONE, the point at which the test treats the list
        // as loaded.
        waitFor(() -> activity.getBinding().progress.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void chosenPlayerIsSavedAndMarkedNextTime() {
        installPlayer("com.example.player", "Player");
        installPlayer("com.example.radio", "Radio");
        MusicAppActivity activity = open();
        RecyclerView list = activity.getBinding().list;
        assertEquals(2, list.getAdapter().getItemCount());
        // Laying the list out at 1080 wide binds its rows so a view holder can be found by
        // position.
        layout(list, 1080, 0);
        // Sorted by label: Player, Radio.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertTrue(activity.isFinishing());
        assertEquals("com.example.radio", prefs().getString("music_app_package", ""));
        // A fresh screen opened after the pick is expected to mark row 1, the stored radio app.
        assertEquals(1, ((MusicAppAdapter) open().getBinding().list.getAdapter()).selectedPosition);
    }
}
