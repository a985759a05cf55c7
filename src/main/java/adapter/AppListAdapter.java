/*
 * Lists AppItem entries as item_all_app rows with an icon, a name and a radio button, for picking
 * an app. Each bind clears the radio and attaches an AppItemClickListener, which checks it and
 * forwards the chosen app to the listener given here. The adapter keeps no record of the
 * selection, so a checked radio lasts only until its row is bound again.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinia.notificationcenter.ios.R;

import java.util.ArrayList;

import app.ads.AppSelectListener;
import models.AppItem;

public final class AppListAdapter extends RecyclerView.Adapter {
    public final ArrayList<AppItem> apps;
    public final AppSelectListener listener;

    /**
     * The dispatcher may be null; AppItemClickListener checks for that before calling it.
     */
    public AppListAdapter(ArrayList<AppItem> apps, AppSelectListener dispatcher) {
        this.apps = apps;
        this.listener = dispatcher;
    }

    @Override public final int getItemCount() {
        return apps.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppViewHolder holder = (AppViewHolder) viewHolder;
        AppItem item = apps.get(position);
        holder.nameView.setText(item.name);
        holder.iconView.setImageDrawable(item.icon);
        // A recycled row may still show the radio another app checked.
        holder.radioView.setChecked(false);
        // The listener captures this bind's holder and item, so a tap checks this row's radio and
        // reports the app the row shows now.
        holder.itemView.setOnClickListener(new AppItemClickListener(this, holder, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_app, parent, false));
    }

    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final RadioButton radioView;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img_all_app);
            nameView = itemView.findViewById(R.id.name_app);
            radioView = itemView.findViewById(R.id.rbChoose);
        }
    }
}
