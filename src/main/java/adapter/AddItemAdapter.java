/*
 * Shows a list of ActionItem entries in a RecyclerView, one item_add row each, with the item's
 * name as text and its icon loaded through Glide. onCreateViewHolder inflates a row and caches its
 * child views in AddItemViewHolder, and onBindViewHolder fills them from the item at that position
 * and hooks a click handler onto the icon container. The list is held by reference, so the row
 * count follows whatever the list holds when RecyclerView asks.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrinia.notificationcenter.ios.R;

import java.util.ArrayList;

import model.ActionItem;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class AddItemAdapter extends RecyclerView.Adapter {
    public final ArrayList<ActionItem> items;
    public final AddItemListener listener;

    public AddItemAdapter(ArrayList<ActionItem> items, com.applovin.impl.sdk.ad.AudioBitrateOrAddControlListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder returns an AddItemViewHolder for every view
        // type.
        AddItemViewHolder holder = (AddItemViewHolder) viewHolder;
        ActionItem item = items.get(position);
        holder.nameView.setText(item.name);
        // Load the drawable icon through Glide with the given disk cache strategy
        Glide.with(holder.iconView)
                .load(item.icon)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(holder.iconView);
        // A new listener is built on each bind with this adapter, the item and the holder, so a
        // recycled row never keeps the click target of the item it showed before.
        holder.iconContainer.setOnClickListener(new AddControlClickListener(this, item, holder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add, parent, false));
    }

    public interface AddItemListener {
    }

    public static final class AddItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView iconView;
        public final FrameLayout iconContainer;

        /**
         * Finds the name, icon and icon container once per inflated row, so binding does not
         * repeat the lookups.
         */
        public AddItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_tv_name);
            iconView = itemView.findViewById(R.id.item_iv_icon);
            iconContainer = itemView.findViewById(R.id.item_add_icon_container);
        }
    }
}
