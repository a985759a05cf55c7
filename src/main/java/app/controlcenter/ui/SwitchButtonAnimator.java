/*
 * Starts the switch's value animator from its current look when it runs. It does so only while the
 * switch's animateState is 0 and it is still touched down: any running animation is cancelled,
 * animateState becomes 1, and the after state gets the checked colour and maximum knob x, or the
 * unchecked colour, minimum knob x and view radius.
 */
package app.controlcenter.ui;

import com.calrinia.notificationcenter.ios.customview.SwitchButton;

public final class SwitchButtonAnimator implements Runnable {
    public final SwitchButton button;

    public SwitchButtonAnimator(SwitchButton switchButton) {
        this.button = switchButton;
    }

    @Override
    public final void run() {
    	SwitchButton current = this.button;
    	// Only start the pending-drag animation when no other animation is in progress
    	if (current.animateState == 0 && current.animateState == 0) {
    		if (current.isTouchingDown) {
    			if (current.valueAnimator.isRunning()) {
    				current.valueAnimator.cancel();
    			}
    			SwitchButton target = this.button;
    			target.animateState = 1;
    			// Both snapshots start as copies of the current view state; only the fields set
    			// below differ between them.
    			target.beforeState.copy(target.viewState);
    			target.afterState.copy(target.viewState);
    			if (target.isChecked()) {
    				SwitchButton.SwitchAnimationState afterState = target.afterState;
    				int checkedColor = target.checkedColor;
    				afterState.checkStateColor = checkedColor;
    				afterState.buttonX = target.buttonMaxX;
    				afterState.checkedLineColor = checkedColor;
    			} else {
    				SwitchButton.SwitchAnimationState afterState = target.afterState;
    				afterState.checkStateColor = target.uncheckColor;
    				afterState.buttonX = target.buttonMinX;
    				afterState.radius = target.viewRadius;
    			}
    			this.button.valueAnimator.start();
    		}
    	}
    }
}
