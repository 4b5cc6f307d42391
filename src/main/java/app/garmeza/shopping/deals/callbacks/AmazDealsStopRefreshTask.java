/*
 * Runnable that clears the three loading indicators on the amazDeals screen: it stops the
 * swipe-refresh spinner and hides both the progress bar and the load-more progress view.
 */
package app.garmeza.shopping.deals.callbacks;

import android.view.View;

import com.app.garmeza.shopping_deals.Amaz_deals;

public class AmazDealsStopRefreshTask implements Runnable {
    public final Amaz_deals.FetchCallback parent;

    public AmazDealsStopRefreshTask(Amaz_deals.FetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.amazDeals.swipeRefresh.setRefreshing(false);
        this.parent.amazDeals.progressBar.setVisibility(View.GONE);
        this.parent.amazDeals.loadMoreProgress.setVisibility(View.GONE);
    }
}
