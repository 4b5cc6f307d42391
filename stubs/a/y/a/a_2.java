// Stands in for the ViewPager page adapter (PagerAdapter) under the name the app uses.
package a.y.a;

import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 {

    /** Number of pages. */
    public abstract int a();

    /** Makes the page at position inside container and returns its key. */
    public abstract Object a(ViewGroup container, int position);

    /** Whether view is the page of the key object. */
    public abstract boolean a(View view, Object object);

    /** Drops the page at position with its key object from container. */
    public abstract void a(ViewGroup container, int position, Object object);
}
