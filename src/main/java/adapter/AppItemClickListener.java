/*
 * Click handler for one app row: it checks that row's radio button, then passes the bound AppItem
 * to the adapter's listener.
 */
package adapter;

import android.view.View;

import app.ads.AppSelectListener;
import models.AppItem;

public final class AppItemClickListener implements View.OnClickListener {
    public final AppListAdapter adapter;
    public final AppListAdapter.AppViewHolder holder;
    public final AppItem app;

    public AppItemClickListener(AppListAdapter adapter, AppListAdapter.AppViewHolder holder, AppItem app) {
        this.adapter = adapter;
        this.holder = holder;
        this.app = app;
    }

    @Override public final void onClick(View v) {
        holder.radioView.setChecked(true);
        AppSelectListener listener = adapter.listener;
        // The listener may be null, in which case the click only checks the radio.
        if (listener != null) {
            listener.onAppSelected(app);
        }
    }
}
