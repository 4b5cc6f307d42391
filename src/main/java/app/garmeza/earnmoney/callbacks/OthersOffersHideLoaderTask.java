/*
 * Runnable that ends a load-more round on the othersOffers screen: it hides the load-more layout,
 * then has the list adapter redraw rows from its changed data.
 */
package app.garmeza.earnmoney.callbacks;

import android.view.View;

import com.app.garmeza.earn_money.Others_offers;

public class OthersOffersHideLoaderTask implements Runnable {
    public final Others_offers.FetchCallback parent;

    public OthersOffersHideLoaderTask(Others_offers.FetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.othersOffers.loadMoreLayout.setVisibility(View.GONE);
        // notify the list adapter of the new data
        this.parent.othersOffers.adapter.notifyDataSetChanged();
    }
}
