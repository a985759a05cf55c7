/*
 * Tests the language picker in its two modes, chosen by the "from_splash" extra. Opened from the
 * main screen, it preselects the code stored under "pref_current_language", and Done returns to
 * the main screen. Opened from the splash, nothing is selected, Done asks for a choice first, and
 * then goes on to the intro with the task cleared. A choice is saved both in the app preferences
 * and under "KEY_LANGUAGE" in "MY_PRE", and the last test shows that this second store decides
 * which language's strings the screens load.
 */
package com.calrinia.notificationcenter.ios.activities.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.intro.IntroActivity;
import com.calrinia.notificationcenter.ios.activities.main.MainActivity;
import com.calrinia.notificationcenter.ios.activities.tutorial.TutorialActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import model.LanguageModel;

public class LanguageActivityTest extends AppTest {

    @After
    public void resetLocale() {
        // Applying a language can change the process-wide default locale, so it is put back to US
        // here and the next test starts with English.
        Locale.setDefault(Locale.US);
    }

    private LanguageActivity open(boolean fromSplash) {
        Intent intent = new Intent(app, LanguageActivity.class).putExtra("from_splash", fromSplash);
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        // A short idle lets the list bind its rows before a test looks up holders.
        idle(100);
        return activity;
    }

    private void tapRow(LanguageActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.lv_language);
        // The holder is found only for a row that was laid out by the activity's setup.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private LanguageModel selected(LanguageActivity activity) {
        // Returns the first row marked selected, or null when nothing is chosen.
        for (LanguageModel model : activity.languageAdapter.getCurrentList()) {
            if (model.getSelected()) {
                return model;
            }
        }
        return null;
    }

    @Test
    public void fromMainTheSavedLanguageIsPreselectedAndDoneGoesBackToMain() {
        appPrefs().edit().putString("pref_current_language", "fr").apply();
        LanguageActivity activity = open(false);
        // Six languages are listed. Row 1 is "es" and row 3 is "hi", as the later checks show.
        assertEquals(6, activity.languageAdapter.getItemCount());
        assertEquals("fr", selected(activity).getCode());
        assertTrue(activity.findViewById(R.id.btn_done).isEnabled());

        tapRow(activity, 1);
        activity.findViewById(R.id.btn_done).performClick();

        assertEquals("es", appPrefs().getString("pref_current_language", null));
        // Done also writes the code under "KEY_LANGUAGE" in "MY_PRE", the store the last test uses
        // to switch strings.
        assertEquals("es", app.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE).getString("KEY_LANGUAGE", null));
        assertEquals(MainActivity.class.getName(), target(nextStarted()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fromSplashNothingIsChosenAndDoneGoesOnToTheIntro() {
        LanguageActivity activity = open(true);
        assertNull(selected(activity));
        assertFalse(activity.findViewById(R.id.btn_done).isEnabled());

        // performClick calls the listener even on a disabled view, so the screen's own check runs:
        // it shows a toast and starts nothing.
        activity.findViewById(R.id.btn_done).performClick();
        assertEquals(activity.getString(R.string.string_please_select_language), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        tapRow(activity, 3);
        assertTrue(activity.findViewById(R.id.btn_done).isEnabled());
        activity.findViewById(R.id.btn_done).performClick();
        Intent next = nextStarted();
        assertEquals(IntroActivity.class.getName(), target(next));
        // The task is cleared, so Back from the intro cannot return to the picker.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("hi", appPrefs().getString("pref_current_language", null));
    }

    /** The base activity's ad hooks: hideAds on pause, loadAds on resume. */
    @Test
    public void theAdHolderHidesWhileTheScreenIsInTheBackground() {
        // No extra is given, so the picker opens in its non-splash mode.
        ActivityController<LanguageActivity> controller = Robolectric.buildActivity(LanguageActivity.class).setup();
        View holder = controller.get().findViewById(R.id.fr_native_ads);
        assertEquals(View.VISIBLE, holder.getVisibility());
        controller.pause();
        assertEquals(View.GONE, holder.getVisibility());
        controller.resume();
        assertEquals(View.VISIBLE, holder.getVisibility());
    }

    @Test
    public void theChosenLanguageIsAppliedToTheScreens() {
        // With nothing stored under "KEY_LANGUAGE", the label is in English.
        assertEquals("Language", ((TextView) open(false).findViewById(R.id.tv_language_setting)).getText().toString());
        // The code is stored before the next open, so it is applied as that screen is created.
        app.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE).edit().putString("KEY_LANGUAGE", "es").apply();
        LanguageActivity language = open(false);
        assertEquals("Idioma", ((TextView) language.findViewById(R.id.tv_language_setting)).getText().toString());

        app.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE).edit().putString("KEY_LANGUAGE", "in").apply();
        // A different screen reads the same key, so "in" gives its strings in that language.
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertEquals("Cara memakai", tutorial.getString(R.string.string_tutorial));
    }
}
