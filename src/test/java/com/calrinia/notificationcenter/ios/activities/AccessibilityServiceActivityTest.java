/*
 * Drives the consent card of AccessibilityServiceActivity through its accept and decline controls.
 * Each case checks which intent, if any, is started and whether the activity finishes.
 */
package com.calrinia.notificationcenter.ios.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.dialog.AccessibilityServiceDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccessibilityServiceActivityTest extends AppTest {

    /**
     * setup() takes the activity through create, start and resume, so the dialog view is already
     * inflated when it is looked up.
     */
    private AccessibilityServiceActivity open() {
        return Robolectric.buildActivity(AccessibilityServiceActivity.class).setup().get();
    }

    @Test
    public void acceptOpensAccessibilitySettingsOnlyOnceTheBoxIsTicked() {
        AccessibilityServiceActivity activity = open();
        AccessibilityServiceDialog dialog = activity.findViewById(R.id.dialog_policy);

        // With the box still unticked, accept must start nothing and leave the activity open.
        dialog.acceptView.performClick();
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());

        dialog.checkBox.setChecked(true);
        dialog.acceptView.performClick();
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", nextStarted().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineHidesTheCard() {
        AccessibilityServiceActivity activity = open();
        AccessibilityServiceDialog dialog = activity.findViewById(R.id.dialog_policy);
        ((android.view.ViewGroup) dialog.acceptView.getParent()).getChildAt(0).performClick();
        // Lets 500 ms of looper time pass so the card's fade can reach alpha 0 before it is
        // checked.
        idle(500);
        assertEquals(0f, dialog.getAlpha(), 0f);
        assertNull(nextStarted());
    }
}
