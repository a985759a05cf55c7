/*
 * Click handler for a gesture row that reports the row's current adapter position to the adapter's
 * ActionListener, if one is set.
 */
package adapter;

import android.view.View;

import app.ads.ActionListener;

public final class GestureClickListener implements View.OnClickListener {
    public final GestureAdapter adapter;
    public final GestureAdapter.GestureViewHolder holder;

    public GestureClickListener(GestureAdapter adapter, GestureAdapter.GestureViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override public final void onClick(View v) {
        ActionListener listener = adapter.listener;
        if (listener != null) {
            // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the holder has no
            // position, for example during removal, and that value is passed on unchanged.
            listener.onActionSelected(holder.getAdapterPosition());
        }
    }
}
