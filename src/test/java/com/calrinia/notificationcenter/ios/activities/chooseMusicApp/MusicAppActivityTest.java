package com.calrinia.notificationcenter.ios.activities.chooseMusicApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinia.notificationcenter.ios.activities.CustomTestSupport;
import com.calrinia.notificationcenter.ios.activities.chooseApp.ChooseAppActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.controlcenter.prefs.PreferenceUtils;
import binding.LoadingBinding;

@RunWith(RobolectricTestRunner.class)
public class MusicAppActivityTest {

    @Test
    public void chosenPlayerIsSavedAndMarkedNextTime() {
        Application application = CustomTestSupport.setUp(true);
        Intent mediaButton = new Intent(Intent.ACTION_MEDIA_BUTTON);
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(mediaButton,
                ChooseAppActivityTest.app("com.example.player", "com.example.player.MediaButtonReceiver", "Player"));
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(mediaButton,
                ChooseAppActivityTest.app("com.example.radio", "com.example.radio.MediaButtonReceiver", "Radio"));

        MusicAppActivity activity = Robolectric.buildActivity(MusicAppActivity.class).setup().get();
        LoadingBinding binding = activity.getBinding();
        CustomTestSupport.waitFor(() -> binding.progress.getVisibility() == View.GONE);
        RecyclerView list = binding.list;
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Sorted by label: Player, Radio.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertTrue(activity.isFinishing());
        assertEquals("com.example.radio", PreferenceUtils.getInstance(application).getString("music_app_package", ""));

        MusicAppActivity again = Robolectric.buildActivity(MusicAppActivity.class).setup().get();
        CustomTestSupport.waitFor(() -> again.getBinding().progress.getVisibility() == View.GONE);
        assertEquals(1, ((adapter.MusicAppAdapter) again.getBinding().list.getAdapter()).selectedPosition);
    }
}
