// Stands in for androidx.recyclerview.widget.RecyclerView: a ScrollView over a grid of one item
// view per adapter position (one holder per item, no recycling; vertical lists only). Every change
// of the scroll position, from scrollBy/scrollTo, a drag or a fling, is reported to onScrolled.
// Flings run on animation frames here rather than from draw(), so they also move where nothing draws.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {

    public static final int VERTICAL = 1;

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /** Makes the attached list show the current items again. */
        public void notifyChanged() {
            if (recyclerView != null) {
                recyclerView.showItems();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        int spanCount() {
            return 1;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    private final ItemGrid grid;
    private final OverScroller flinger;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private Adapter adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new ItemGrid(context);
        flinger = new OverScroller(context);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (this.layoutManager != null) {
            this.layoutManager.recyclerView = null;
        }
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
        grid.requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        holders.clear();
        grid.removeAllViews();
        if (adapter != null) {
            adapter.recyclerView = this;
            showItems();
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** One item view per adapter position, kept ones bound again. */
    @SuppressWarnings("unchecked")
    void showItems() {
        int count = adapter.getItemCount();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
            grid.removeViewAt(holders.size());
        }
        while (holders.size() < count) {
            ViewHolder holder = adapter.onCreateViewHolder(grid, 0);
            holders.add(holder);
            grid.addView(holder.itemView);
        }
        for (int i = 0; i < count; i++) {
            adapter.onBindViewHolder(holders.get(i), i);
        }
    }

    private boolean onScreen(View item) {
        int top = grid.getTop() + item.getTop() - getScrollY();
        int bottom = grid.getTop() + item.getBottom() - getScrollY();
        return bottom > 0 && top < getHeight();
    }

    /** Number of item views inside the visible area. */
    int visibleItemCount() {
        int count = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (onScreen(grid.getChildAt(i))) {
                count++;
            }
        }
        return count;
    }

    /** Position of the first item view inside the visible area, -1 for none. */
    int firstVisibleItem() {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (onScreen(grid.getChildAt(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void fling(int velocityY) {
        int range = Math.max(0, grid.getHeight() - getHeight());
        flinger.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, range);
        postOnAnimation(flingStep);
    }

    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            if (flinger.computeScrollOffset()) {
                scrollTo(0, flinger.getCurrY());
                postOnAnimation(this);
            }
        }
    };

    /** A touch stops a fling. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            flinger.forceFinished(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, x - oldX, y - oldY);
        }
    }

    /** Lays the item views out in rows of the layout manager's span count. */
    private class ItemGrid extends ViewGroup {

        ItemGrid(Context context) {
            super(context);
        }

        private int spans() {
            return layoutManager == null ? 1 : layoutManager.spanCount();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int cellSpec = MeasureSpec.makeMeasureSpec(width / spans(), MeasureSpec.EXACTLY);
            int freeSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(getChildMeasureSpec(cellSpec, 0, child.getLayoutParams().width),
                        getChildMeasureSpec(freeSpec, 0, child.getLayoutParams().height));
            }
            setMeasuredDimension(width, place(false));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            place(true);
        }

        /** Goes through the rows, laying the children out when layout is true; gives the total height. */
        private int place(boolean layout) {
            int spans = spans();
            int cellWidth = getMeasuredWidth() / spans;
            int top = 0;
            int rowHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (layout) {
                    int left = (i % spans) * cellWidth;
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                }
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                if (i % spans == spans - 1 || i == getChildCount() - 1) {
                    top += rowHeight;
                    rowHeight = 0;
                }
            }
            return top;
        }
    }
}
