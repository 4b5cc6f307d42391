/*
 * Runnable that ends a load-more round on the othersShopping screen: it hides the load-more
 * progress view, then has the list adapter redraw rows from its changed data.
 */
package app.garmeza.shopping.deals.callbacks;

import android.view.View;

import com.app.garmeza.shopping_deals.Others_shopping;

public class OthersShoppingHideLoaderTask implements Runnable {
    public final Others_shopping.FetchCallback parent;

    public OthersShoppingHideLoaderTask(Others_shopping.FetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.othersShopping.loadMoreProgress.setVisibility(View.GONE);
        // notify the list adapter of the new data
        this.parent.othersShopping.adapter.notifyDataSetChanged();
    }
}
