/*
 * Runnable that clears the three loading indicators on the othersOffers screen: it stops the
 * swipe-refresh spinner and hides both the progress bar and the load-more layout.
 */
package app.garmeza.earnmoney.callbacks;

import android.view.View;

import com.app.garmeza.earn_money.Others_offers;

public class OthersOffersStopRefreshTask implements Runnable {
    public final Others_offers.FetchCallback parent;

    public OthersOffersStopRefreshTask(Others_offers.FetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.othersOffers.swipeRefresh.setRefreshing(false);
        this.parent.othersOffers.progressBar.setVisibility(View.GONE);
        this.parent.othersOffers.loadMoreLayout.setVisibility(View.GONE);
    }
}
