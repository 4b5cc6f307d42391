// Stands in for androidx.recyclerview.widget.LinearLayoutManager: a single column (the lists here
// are all vertical, not reversed); its counts come from the RecyclerView it is set on.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }

    public LinearLayoutManager(int orientation, boolean reverseLayout) {
    }

    /** Item views inside the visible area now. */
    public int getChildCount() {
        return recyclerView == null ? 0 : recyclerView.visibleItemCount();
    }

    /** Items in the adapter. */
    public int getItemCount() {
        return recyclerView == null || recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    /** Position of the first item view inside the visible area, -1 for none. */
    public int findFirstVisibleItemPosition() {
        return recyclerView == null ? -1 : recyclerView.firstVisibleItem();
    }
}
