// Stand-in for androidx RecyclerView (not served by Maven Central): a working list without
// recycling. Every item gets a bound holder, in rows, or in columns for a grid; notifyDataSetChanged
// rebinds them all.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    public static final int VERTICAL = 1;

    private Adapter adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebind();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // A null adapter throws NullPointerException here, unlike androidx, where null detaches
        // the current adapter.
        adapter.recyclerView = this;
        rebind();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * The animator is ignored, unlike androidx, which animates item changes with it.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    protected void onHolderBound(ViewHolder holder) {
    }

    void rebind() {
        removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        int span = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).spanCount : 1;
        LinearLayout row = null;
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            int type = adapter.getItemViewType(position);
            ViewHolder holder = adapter.onCreateViewHolder(this, type);
            holder.position = position;
            holder.viewType = type;
            adapter.onBindViewHolder(holder, position);
            onHolderBound(holder);
            if (span == 1) {
                addView(holder.itemView);
            } else {
                if (position % span == 0) {
                    row = new LinearLayout(getContext());
                    row.setWeightSum(span);
                    addView(row, new LinearLayout.LayoutParams(-1, -2));
                }
                row.addView(holder.itemView, new LinearLayout.LayoutParams(0, -2, 1));
            }
        }
    }

    public abstract static class Adapter {
        RecyclerView recyclerView;

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public void notifyDataSetChanged() {
            // Rebinds every item at once, and throws if the adapter was never set on a
            // RecyclerView, unlike androidx, which only schedules a relayout and ignores an
            // unattached adapter.
            recyclerView.rebind();
        }
    }

    public static class ViewHolder {
        public final View itemView;
        int position = -1;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getAdapterPosition() {
            return position;
        }

        public int getItemViewType() {
            return viewType;
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {
    }
}
