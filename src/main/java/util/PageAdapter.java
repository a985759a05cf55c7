package util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Pager adapter over pages that are already built: each page is put in a holder that fills the
 * pager, as ViewPager2 requires.
 */
public final class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageHolder> {
    public final List<View> pages;

    public PageAdapter(List<View> pages) {
        this.pages = pages;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(frame);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        View page = pages.get(position);
        FrameLayout frame = (FrameLayout) holder.itemView;
        if (page.getParent() == frame) return;
        if (page.getParent() != null) ((ViewGroup) page.getParent()).removeView(page);
        frame.removeAllViews();
        frame.addView(page);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One holder per page, so a page is never moved between holders while scrolling.
        return position;
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public PageHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
