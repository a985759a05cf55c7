package com.calrinia.notificationcenter.ios.activities.chooseApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinia.notificationcenter.ios.MyApplication;
import com.calrinia.notificationcenter.ios.activities.CustomTestSupport;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.controlcenter.prefs.PreferenceUtils;
import binding.LoadingListBinding;

@RunWith(RobolectricTestRunner.class)
public class ChooseAppActivityTest {

    public static ResolveInfo app(String pkg, String cls, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = cls;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.nonLocalizedLabel = label;
        return info;
    }

    @Test
    public void chosenAppReplacesTheTileAndIsSaved() throws Exception {
        Application application = CustomTestSupport.setUp(true);
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
                app("com.example.notes", "com.example.notes.MainActivity", "Notes"));
        Intent start = new Intent(application, ChooseAppActivity.class)
                .putExtra("all_app_title", "Camera").putExtra("index_click", 1);
        ChooseAppActivity activity = Robolectric.buildActivity(ChooseAppActivity.class, start).setup().get();
        LoadingListBinding binding = (LoadingListBinding) activity.viewBinding();
        CustomTestSupport.waitFor(() -> binding.progress.getVisibility() == View.GONE);

        int position = -1;
        for (int i = 0; i < activity.getAppList().size(); i++) {
            if ("com.example.notes".equals(activity.getAppList().get(i).packageName)) position = i;
        }
        RecyclerView list = binding.list;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();

        assertTrue(activity.isFinishing());
        assertEquals("com.example.notes", MyApplication.instance.apps.get(1).packageName);
        assertEquals(2000, MyApplication.instance.apps.get(1).actionId);
        JSONArray saved = new JSONArray(PreferenceUtils.getInstance(application).getString("list_key_app_1", "[]"));
        assertEquals("com.example.notes", saved.getJSONObject(1).getString("packageName"));
        assertEquals("com.control.iso.action.updatedata", shadowOf(application).getNextStartedService().getAction());
    }
}
