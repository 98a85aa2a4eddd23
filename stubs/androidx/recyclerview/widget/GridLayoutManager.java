// Stand-in for androidx GridLayoutManager: tells the RecyclerView stand-in how many columns to lay.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        // No check that spanCount is at least 1, unlike androidx, which throws
        // IllegalArgumentException.
        this.spanCount = spanCount;
    }
}
