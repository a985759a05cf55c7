/*
 * Sets a FavouriteControlView's rootView back to full opacity when the animation it listens to
 * ends; its other three callbacks are empty.
 */
package app.controlcenter.ui;

import android.animation.Animator;

import com.calrinia.notificationcenter.ios.customview.FavouriteControlView;

public final class AlphaResetListener implements Animator.AnimatorListener {
    public final FavouriteControlView panel;

    public AlphaResetListener(FavouriteControlView page) {
        this.panel = page;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Runs after a cancel too, because an Animator reports its end after cancelling.
        this.panel.rootView.setAlpha(1.0f);
    }
}
