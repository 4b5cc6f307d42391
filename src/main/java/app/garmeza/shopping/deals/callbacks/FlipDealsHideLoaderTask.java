/*
 * Runnable that ends a load-more round on the flipDeals screen: it hides the load-more progress
 * view, then has the adapter redraw rows from its changed data.
 */
package app.garmeza.shopping.deals.callbacks;

import android.view.View;

import com.app.garmeza.shopping_deals.Flip_deals;

public class FlipDealsHideLoaderTask implements Runnable {
    public final Flip_deals.FetchCallback parent;

    public FlipDealsHideLoaderTask(Flip_deals.FetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.flipDeals.loadMoreProgress.setVisibility(View.GONE);
        // notify the list adapter of the new data
        this.parent.flipDeals.adapter.notifyDataSetChanged();
    }
}
