/*
 * Lists AppItem entries as item_music_app rows with an icon, a name and a radio button. A row's
 * radio is checked only when its position equals selectedPosition. Each bind also attaches a
 * MusicAppClickListener, which flips that row's radio and passes the app to the listener.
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
import app.ui.support.ResultDispatcher;
import models.AppItem;

public final class MusicAppAdapter extends RecyclerView.Adapter {
    public final ArrayList<AppItem> apps;
    public final AppSelectListener listener;
    /**
     * -1 matches no row position, so while it holds this value no radio is checked when rows bind.
     */
    public int selectedPosition = -1;

    public MusicAppAdapter(ArrayList<AppItem> apps, AppSelectListener listener) {
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return apps.size();
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MusicAppViewHolder holder = (MusicAppViewHolder) viewHolder;
        AppItem app = apps.get(position);
        holder.nameView.setText(app.name);
        holder.iconView.setImageDrawable(app.icon);
        // Both outcomes must be set because rows are recycled: with selectedPosition 2, row 2
        // binds checked and row 3, reusing that view, binds unchecked.
        holder.radioView.setChecked(position == selectedPosition);
        holder.itemView.setOnClickListener(new MusicAppClickListener(this, holder, app));
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_music_app, parent, false);
        return new MusicAppViewHolder(view);
    }

    public static final class MusicAppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final RadioButton radioView;

        public MusicAppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img_music_app);
            nameView = itemView.findViewById(R.id.name_music_app);
            radioView = itemView.findViewById(R.id.rbChoose);
        }
    }
}
