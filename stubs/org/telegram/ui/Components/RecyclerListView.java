// Stand-in for the host app's list: hands taps on enabled rows to its item click listener.
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerListView extends RecyclerView {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public abstract static class SelectionAdapter extends Adapter {
        public abstract boolean isEnabled(ViewHolder holder);
    }

    public static class Holder extends ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    private OnItemClickListener onItemClickListener;

    public RecyclerListView(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Does nothing in this stub, unlike the host app's list, which tints its overscroll glow with
     * the given colour.
     */
    public void setGlowColor(int color) {
    }

    @Override
    protected void onHolderBound(ViewHolder holder) {
        Adapter adapter = getAdapter();
        if (adapter instanceof SelectionAdapter && ((SelectionAdapter) adapter).isEnabled(holder)) {
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, holder.getAdapterPosition()));
        }
    }
}
