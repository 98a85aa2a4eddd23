// Stand-in for androidx LinearLayoutManager: tells the RecyclerView stand-in to lay items in rows.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    /**
     * The orientation and reverseLayout arguments are ignored here, unlike androidx, which lays
     * items out by them.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }

    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
