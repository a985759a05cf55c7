/*
 * Checks the main screen's rate dialog. The star count chooses the title, the icon and what the
 * rate button does: 1 to 3 stars open a mail draft, 4 or 5 open the store page, and 0 only shows a
 * toast. Any rating that is sent marks the app as rated, which stops the dialog from opening
 * again. openDialog starts the main screen, taps its rate item and returns the latest dialog.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.activities.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's rate dialog with its callback. */
public class RateAppDialogTest extends AppTest {

    /**
     * Set by openDialog; the tests use it for strings, the package name and the rated flag.
     */
    private MainActivity main;

    private RateAppDialog openDialog() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBinding().itemRate.performClick();
        return (RateAppDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void fewStarsAskForFeedbackAndMarkTheAppRated() {
        RateAppDialog dialog = openDialog();
        // Three stars set the "oh no" title and the three-star icon as soon as the rating changes.
        dialog.getRatingBar().setRating(3f);
        assertEquals(main.getString(R.string.string_oh_no), dialog.getTitleView().getText().toString());
        assertEquals(R.drawable.ic_rate_3, shadowOf(dialog.getIconView().getDrawable()).getCreatedFromResId());

        // Three stars send the user to a mail draft rather than the store.
        dialog.getRateButton().performClick();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // Sending the rating marks the app as rated, and the dialog closes.
        assertTrue(main.preferenceHelper.isRated());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fourOrFiveStarsGoToTheStorePage() {
        RateAppDialog dialog = openDialog();
        // Four stars are enough for the store branch.
        dialog.getRatingBar().setRating(4f);
        assertEquals(main.getString(R.string.string_we_love_you_too), dialog.getTitleView().getText().toString());
        dialog.getRateButton().performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store URI ends with the app's own package name.
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertTrue(main.preferenceHelper.isRated());
    }

    @Test
    public void noStarsOnlyShowsAToastAndExitCloses() {
        RateAppDialog dialog = openDialog();
        dialog.getRatingBar().setRating(0f);
        // With 0 stars the button only asks for a rating: nothing starts and the dialog stays
        // open.
        dialog.getRateButton().performClick();
        assertEquals(main.getString(R.string.Please_feedback), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertTrue(dialog.isShowing());

        // Exit closes the dialog without marking the app as rated.
        dialog.findViewById(R.id.btn_exit).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.preferenceHelper.isRated());
    }

    @Test
    public void aRatedAppIsNotAskedAgain() {
        RateAppDialog first = openDialog();
        first.getRatingBar().setRating(2f);
        // Two stars take the mail branch, which marks the app as rated.
        first.getRateButton().performClick();
        main.getBinding().itemRate.performClick();
        // Tapping the rate item again shows no new dialog, so the latest dialog is still the first
        // one.
        assertEquals(first, ShadowDialog.getLatestDialog());
    }
}
