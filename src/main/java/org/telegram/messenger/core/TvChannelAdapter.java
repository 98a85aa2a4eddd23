/*
 * Adapter for the TV grid. setItems supplies a mixed list of CategoryItem and ModelItem objects,
 * and every position is shown by the same CategoryView. Binding picks setTvCategory or setTvModel
 * by the item's class.
 */
package org.telegram.messenger.core;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.ui.Components.RecyclerListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV grid's tiles: a CategoryItem shows as a category, a ModelItem as a video.
 */
public class TvChannelAdapter extends RecyclerListView.SelectionAdapter {
    private final Context context;
    private List<Object> items = new ArrayList<>();

    public TvChannelAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Object> items) {
        // The list is kept by reference and no change notice is sent here, so the adapter must be
        // notified after a swap.
        this.items = items;
    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
        return true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every tile is a CategoryView, and binding decides what it shows.
        return new RecyclerListView.Holder(new CategoryView(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryView view = (CategoryView) holder.itemView;
        Object item = items.get(position);
        if (item instanceof CategoryItem) {
            view.setTvCategory((CategoryItem) item);
        } else {
            // Any item that is not a CategoryItem is cast to ModelItem, so other types throw
            // ClassCastException.
            view.setTvModel((ModelItem) item);
        }
    }
}
