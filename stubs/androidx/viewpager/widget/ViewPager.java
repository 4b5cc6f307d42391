// Stands in for androidx.viewpager.widget.ViewPager: shows one page of its adapter at a time (no
// swiping); j is its page change listener type, a(j) adds one.
package androidx.viewpager.widget;

import a.y.a.a_2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    /** Page change listener. */
    public interface j {
        /** A page became the current one. */
        void b(int position);

        /** The pages scrolled. */
        void a(int position, float positionOffset, int positionOffsetPixels);

        /** The scroll state changed. */
        void a(int state);
    }

    private final List<j> listeners = new ArrayList<>();
    private a_2 adapter;
    private int currentItem;
    private Object currentPage;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(a_2 adapter) {
        dropPage();
        this.adapter = adapter;
        currentItem = 0;
        showPage();
    }

    public void a(j listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows the page at item in place of the current one and tells the listeners. */
    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, adapter.a() - 1));
        if (item == currentItem) {
            return;
        }
        dropPage();
        currentItem = item;
        showPage();
        for (j listener : listeners) {
            listener.b(item);
        }
    }

    private void showPage() {
        if (adapter != null && adapter.a() > 0) {
            currentPage = adapter.a(this, currentItem);
        }
    }

    private void dropPage() {
        if (currentPage != null) {
            adapter.a(this, currentItem, currentPage);
            currentPage = null;
        }
    }
}
