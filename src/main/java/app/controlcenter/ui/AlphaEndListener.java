/*
 * Restores full opacity of a FavouriteControlView's rootView once an animation it listens to ends;
 * its start, repeat and cancel callbacks do nothing.
 */
package app.controlcenter.ui;

import android.animation.Animator;

import com.calrinia.notificationcenter.ios.customview.FavouriteControlView;

public final class AlphaEndListener implements Animator.AnimatorListener {
    public final FavouriteControlView panel;

    public AlphaEndListener(FavouriteControlView page) {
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
        // A cancelled Animator still reports its end afterwards, so the panel ends opaque either
        // way.
        this.panel.rootView.setAlpha(1.0f);
    }
}
