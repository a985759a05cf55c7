/*
 * Click handler for the decline button that reports cancellation through the dialog's callback,
 * whatever the checkbox state.
 */
package com.calrinia.notificationcenter.ios.dialog;

import android.view.View;

public final class DeclineClickListener implements View.OnClickListener {
    public final AccessibilityServiceDialog dialog;

    public DeclineClickListener(AccessibilityServiceDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.policyCallback.onCancel();
    }
}
