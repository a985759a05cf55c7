/*
 * Shows a fixed menu of eleven gesture actions as item_gestures rows, each a GestureView with a
 * label and an icon. The list is built once in the constructor, and a tap on a row sends that
 * row's index to the ActionListener through GestureClickListener. The index is the only thing that
 * identifies the chosen action to the listener.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.customview.GestureView;

import java.util.ArrayList;

import app.ads.ActionListener;
import data.GestureItem;

public final class GestureAdapter extends RecyclerView.Adapter {
    public final ArrayList<GestureItem> gestures;
    public final ActionListener listener;

    public GestureAdapter(ActionListener listener) {
        // The order here sets the index each action is reported by: 0 is "None Action", 1 is
        // "Control center" and 10 is "Lock". Inserting or reordering entries changes what every
        // later index means to the listener.
        ArrayList items = new ArrayList();
        items.add(new GestureItem(R.drawable.ic_a_none, "None Action"));
        items.add(new GestureItem(R.drawable.ic_a_controlcenter, "Control center"));
        items.add(new GestureItem(R.drawable.ic_a_home, "Home"));
        items.add(new GestureItem(R.drawable.ic_a_recent, "Recent"));
        items.add(new GestureItem(R.drawable.ic_a_back, "Back"));
        items.add(new GestureItem(R.drawable.ic_a_notification, "Notification"));
        items.add(new GestureItem(R.drawable.ic_setting_control, "Quick Setting"));
        items.add(new GestureItem(R.drawable.ic_a_power, "Power"));
        items.add(new GestureItem(R.drawable.ic_a_screenshot, "Screenshot"));
        items.add(new GestureItem(R.drawable.ic_a_screen_record, "Screen record"));
        items.add(new GestureItem(R.drawable.ic_a_lock, "Lock"));
        gestures = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return gestures.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GestureViewHolder holder = (GestureViewHolder) viewHolder;
        GestureItem item = this.gestures.get(position);
        holder.gestureView.setText(item.label);
        holder.gestureView.setImage(item.iconRes);
        // The listener reads the holder's position at click time instead of capturing this bind's
        // position, so the reported index follows the row if it moves.
        holder.itemView.setOnClickListener(new GestureClickListener(this, holder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GestureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gestures, parent, false));
    }

    public static final class GestureViewHolder extends RecyclerView.ViewHolder {
        public final GestureView gestureView;

        public GestureViewHolder(View itemView) {
            super(itemView);
            gestureView = itemView.findViewById(R.id.itemGestures);
        }
    }
}
