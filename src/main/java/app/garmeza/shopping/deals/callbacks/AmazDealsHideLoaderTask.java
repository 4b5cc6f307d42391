/*
 * Runnable that ends a load-more round on the amazDeals screen: it hides the load-more progress
 * view, then has the adapter redraw rows from its changed data.
 */
package app.garmeza.shopping.deals.callbacks;

import android.view.View;

import com.app.garmeza.shopping_deals.Amaz_deals;

public class AmazDealsHideLoaderTask implements Runnable {
    public final Amaz_deals.FetchCallback parent;

    public AmazDealsHideLoaderTask(Amaz_deals.FetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.amazDeals.loadMoreProgress.setVisibility(View.GONE);
        // notify the list adapter of the new data
        this.parent.amazDeals.adapter.notifyDataSetChanged();
    }
}
