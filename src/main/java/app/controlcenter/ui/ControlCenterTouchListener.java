/*
 * Touch listener that consumes every event it is given and, on an unmasked ACTION_UP, closes the
 * panel with its exit animation through the host. The host must be a ControlCenterView, or the
 * cast throws ClassCastException.
 */
package app.controlcenter.ui;

import android.view.MotionEvent;
import android.view.View;

public final class ControlCenterTouchListener implements View.OnTouchListener {
    public final ControlCenterHost host;

    public ControlCenterTouchListener(ControlCenterHost host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The action is compared unmasked, and only up closes the panel through the host.
        int action = motionEvent.getAction();
        view.getId();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                return true;
            }
            ((ControlCenterView) host).dismissWithAnim();
            return true;
        }
        return true;
    }
}
