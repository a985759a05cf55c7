// Stand-in for a merged runnable (shortened name) whose used kind refreshes a dots indicator; reached only by the unused pager bridges.
package com.applovin.impl.sdk;

import indicator.IndicatorView;

public class b0_2 implements Runnable {

    public final IndicatorView view;
    public final int kind;

    public b0_2(IndicatorView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.refreshDots();
    }
}
