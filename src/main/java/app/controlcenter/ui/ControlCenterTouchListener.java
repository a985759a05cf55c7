package app.controlcenter.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for the panel's root. It consumes every event it receives.
 */
public final class ControlCenterTouchListener implements View.OnTouchListener {
    public final ControlCenterHost host;

    public ControlCenterTouchListener(ControlCenterHost host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The action is compared unmasked: 0 is down and 1 is up, and only up closes the panel
        // through the host.
        int actionMasked = motionEvent.getAction();
        view.getId();
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                return true;
            }
            ControlCenterHost controlCenterHost = this.host;
            ControlCenterView viewController = (ControlCenterView) controlCenterHost;
            viewController.dismissWithAnim();
            return true;
        }
        return true;
    }
}
