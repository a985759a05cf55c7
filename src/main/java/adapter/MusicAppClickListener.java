/*
 * Click handler for a music-app row that toggles the row's radio button, then reports the bound
 * app to the adapter's listener when that listener is not null.
 */
package adapter;

import android.view.View;

import app.ads.AppSelectListener;
import models.AppItem;

public final class MusicAppClickListener implements View.OnClickListener {
    public final MusicAppAdapter adapter;
    public final MusicAppAdapter.MusicAppViewHolder holder;
    public final AppItem app;

    public MusicAppClickListener(MusicAppAdapter adapter, MusicAppAdapter.MusicAppViewHolder holder, AppItem app) {
        this.adapter = adapter;
        this.holder = holder;
        this.app = app;
    }

    @Override public final void onClick(View v) {
        // Because this toggles, a second tap on the same row unchecks it, yet the app is still
        // reported on both taps.
        holder.radioView.setChecked(!holder.radioView.isChecked());
        AppSelectListener listener = adapter.listener;
        if (listener != null) {
            listener.onAppSelected(app);
        }
    }
}
