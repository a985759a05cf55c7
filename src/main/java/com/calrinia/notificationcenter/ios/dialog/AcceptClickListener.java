/*
 * Click handler for the accept button that reports acceptance through the dialog's callback, and
 * only while the dialog's checkbox is ticked.
 */
package com.calrinia.notificationcenter.ios.dialog;

import android.view.View;

public final class AcceptClickListener implements View.OnClickListener {
    public final AccessibilityServiceDialog dialog;

    public AcceptClickListener(AccessibilityServiceDialog dialog) {
        this.dialog = dialog;
    }
    public final void onClick(View view) {
        // With the box unticked the click does nothing.
        if (dialog.checkBox.isChecked()) {
            dialog.policyCallback.onAccept();
        }
    }
}
