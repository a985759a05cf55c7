// Stand-in for a merged runnable whose used kind refreshes a dots indicator; reached only by the unused pager bridges.
package com.applovin.impl.sdk;

import indicator.IndicatorView;

public class RefreshDotsRunnable implements Runnable {

    public final IndicatorView view;
    public final int kind;

    public RefreshDotsRunnable(IndicatorView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.refreshDots();
    }
}
